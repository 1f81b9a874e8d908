/*
 * Edit form for one income or expense category, reached with an id and a type. initDatas fetches
 * CategoryBiz, then refreshDatas either creates a new LSCategory (when autoFocus is set) or loads
 * the stored one by id, and the result becomes the form's bean. refreshCell copies fields into the
 * name and type cells, and onCellChanged writes edits back. Both dereference category, so it must
 * be loaded before either runs.
 */
package com.renmevo.littlestore.ui.category;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.CategoryBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditIncomeTypeChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSCategoryEditFragment extends LSEditFragment {
    protected CategoryBiz categoryBiz;
    protected LSCategory category;

    @Override
    public void refreshCell(LSEditTableViewCell lSEditTableViewCell) {
        // Only the two known cell ids are handled; any other cell is left untouched.
        switch (lSEditTableViewCell.getId()) {
            case R.id.nameCell:
                ((LSEditTextInputCell) lSEditTableViewCell).setStr(this.category.getName());
                return;
            case R.id.typeCell:
                // expense categories have no income type
                if (this.type.equals(LSeCategorySonType.eCategorySonZhichu)) {
                    lSEditTableViewCell.setVisibility(8);
                    return;
                } else {
                    ((LSEditIncomeTypeChoiceCell) lSEditTableViewCell).setType(this.category.getTag());
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell lSEditTableViewCell) {
        switch (lSEditTableViewCell.getId()) {
            case R.id.nameCell:
                this.category.setName(((LSEditTextInputCell) lSEditTableViewCell).getStr());
                return;
            case R.id.typeCell:
                this.category.setTag(((LSEditIncomeTypeChoiceCell) lSEditTableViewCell).getType());
                return;
            default:
                return;
        }
    }

    @Override
    public String getNavBarTitle() {
        // The title joins three parts: the new-or-edit word chosen by autoFocus, the kind word
        // chosen by type, and a fixed suffix. For example, autoFocus true with the expense type
        // gives the "new" word, then the expense word, then the suffix.
        String str = this.type.equals(LSeCategorySonType.eCategorySonZhichu) ? "费用" : "收入";
        StringBuilder sb = new StringBuilder();
        sb.append(this.autoFocus ? "新增" : "修改").append(str).append("分类");
        return sb.toString();
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_category_edit;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // The same biz object is also assigned to the inherited bizService field.
        this.categoryBiz = this.bizApp.getCategoryBiz();
        this.bizService = this.categoryBiz;
        // refreshDatas has to run before bean is assigned, because it is what creates or loads
        // category; reversing the order would store null in bean.
        refreshDatas();
        this.bean = this.category;
    }

    @Override
    public void refreshDatas() {
        // Any type other than the expense type is treated as income, so an unexpected type still
        // yields one of the two sub-types.
        LSeCategorySonType lSeCategorySonType = this.type.equals(LSeCategorySonType.eCategorySonZhichu) ? LSeCategorySonType.eCategorySonZhichu : LSeCategorySonType.eCategorySonShouru;
        // When autoFocus is set, a new category is built with the sub-type and a default tag:
        // eCategoryMainFeiyong for expense, eCategoryMainZhuyingshouru for income. Nothing is
        // loaded.
        if (this.autoFocus) {
            this.category = new LSCategory();
            this.category.setType(lSeCategorySonType);
            this.category.setTag(lSeCategorySonType == LSeCategorySonType.eCategorySonZhichu ? LSeCategoryMainType.eCategoryMainFeiyong : LSeCategoryMainType.eCategoryMainZhuyingshouru);
            return;
        }
        // For an existing record, the id is boxed and looked up, and the cast requires loadById to
        // return an LSCategory.
        this.category = (LSCategory) this.categoryBiz.loadById(Integer.valueOf(this.id));
        // An expense category's tag is forced to eCategoryMainFeiyong on load, replacing whatever
        // was stored, because its type cell is hidden and cannot set it.
        if (lSeCategorySonType == LSeCategorySonType.eCategorySonZhichu) {
            this.category.setTag(LSeCategoryMainType.eCategoryMainFeiyong);
        }
    }
}
