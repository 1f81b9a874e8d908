/*
 * A storage-location choice cell. Tapping it opens LSGoodsStorageChoiceListFragment with the goods
 * id and the current storage, and the fragment's add menu is hidden when isParts is true. The
 * result, an LSStorage, comes back under request code 4098. setStorageId looks a storage up in
 * StorageCache and passes it through the same setStorage path.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.storage.LSGoodsStorageChoiceListFragment;

/**
 * 仓库选择单元格
 */
public class LSEditGoodsStorageChoiceCell extends LSEditChoiceCell {
    protected int goodsId;
    /**
     * Set only by setSelectable and passed on as setHideAddMenu.
     */
    private boolean isParts;
    protected LSStorage storage;

    public LSEditGoodsStorageChoiceCell(Context context) {
        super(context);
    }

    public LSEditGoodsStorageChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsStorageChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyResult(Object value) {
        // The result must be an LSStorage or null, or the cast throws.
        setStorage((LSStorage)value);
    }

    public void setSelectable(boolean isParts) {
        this.isParts = isParts;
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.icon_put_in_storage;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSGoodsStorageChoiceListFragment fragment = new LSGoodsStorageChoiceListFragment();
        // goodsId is 0 until setGoodsId is called.
        fragment.setParams(goodsId, storage);
        fragment.setHideAddMenu(isParts);
        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 4098;
    }

    public LSStorage getStorage() {
        return storage;
    }

    public int getStorageId(){
        // 0 stands for "no storage" when none is set.
        return storage!=null ? storage.getID() : 0;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setStorage(LSStorage s) {
        // setData and the field always get s, even null. Only a non-null storage with a nonzero ID
        // shows its name. null, or an ID of 0, clears the text.
        super.setData(s);
        storage = s;

        if(s != null && s.getID() != 0){
            valueView.setText(s.getName());

        }else{
            valueView.setText("");
        }
    }

    public void setStorageId(int id) {
        // Whatever the cache returns, null included, goes through setStorage, so an id it doesn't
        // find clears the shown text.
        setStorage(StorageCache.getInstance().findStorage(id));
    }


}
