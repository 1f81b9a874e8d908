/*
 * Choice cell for a category. Tapping opens LSCategoryChoiceListFragment with the current category
 * and the type enum, under request code 4099. The picked LSCategory returns through applyResult,
 * and a category can also be set by id through CategoryCache.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.ui.category.LSCategoryChoiceListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSEditCategoryChoiceCell extends LSEditChoiceCell{

   

   
    @Override
    protected void applyResult(Object obj){
        setCategory((LSCategory)obj);
    }

    public LSCategory getCategory(){
        return category;
    }

    public int getCategoryId(){
        // 0 stands for no category.
        return category == null ? 0 : category.getID();
    }

    @Override
    protected int getDefaultIconResId(){
        return R.drawable.icon_category;
    }

    @Override
    protected LSFragment getStartFragment(){
        LSCategoryChoiceListFragment fragment = new LSCategoryChoiceListFragment();
        fragment.setParams(category, type);
        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode(){
        return 4099;
    }

    public Enum getType(){
        return type;
    }

    public LSEditCategoryChoiceCell(Context context){
        super(context);
    }

    public LSEditCategoryChoiceCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LSEditCategoryChoiceCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setCategory(LSCategory cate)
    {
        super.setData(cate);
        category = cate;
        // A null category clears the stored field but leaves the previous name on screen.
        if (category != null)
            valueView.setText(category.getName());
    }

    public void setCategoryId(int categoryId){
        // An id unknown to the cache gives null, which takes the same null path.
        LSCategory category = CategoryCache.getInstance().findCategory(categoryId);
        setCategory(category);
    }

    /**
     * Only stored for the next picker launch; nothing on screen changes.
     */
    public void setType(Enum etype){
        type = etype;
    }

    protected Enum type;
    private LSCategory category;
}
