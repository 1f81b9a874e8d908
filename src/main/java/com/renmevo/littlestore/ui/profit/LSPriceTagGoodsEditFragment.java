/*
 * Edits the name and unit of one goods entry. initDatas obtains the goods service, then
 * refreshDatas either creates a new LSTagGoods when autoFocus is set or loads the entry with the
 * given id, and that object becomes bean. Cells write straight into goods and are filled from it.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.biz.TagGoodsBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSPriceTagGoodsEditFragment extends LSEditFragment {

	protected LSTagGoods goods;
    protected TagGoodsBiz goodsBiz;

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {

		// Text from each cell goes directly into the shared goods object, so bean sees the change
		// at once.
		switch (cell.getId()) {
			case R.id.nameCell:
                goods.setName(((LSEditTextInputCell)cell).getStr());
                break;
			case R.id.unitCell:
                goods.setUnit(((LSEditTextInputCell)cell).getStr());
                break;
			default:
				break;
		}

	}

    @Override
    public void refreshCell(LSEditTableViewCell cell) {

        switch (cell.getId()) {
            case R.id.nameCell:
                ((LSEditTextInputCell)cell).setStr(goods.getName());
                break;
            case R.id.unitCell:
                ((LSEditTextInputCell)cell).setStr(goods.getUnit());
                break;
            default:
                break;
        }

    }

	@Override
	public String getNavBarTitle() {

		// autoFocus is the flag that separates adding from editing here, both in the title and in
		// refreshDatas.
		if (autoFocus) {
			return "新增收入/费用明细项目";
		} else {
			return "修改收入/费用明细项目";
		}

	}

	@Override
	public int getViewResId() {
		return R.layout.ls_price_tag_goods_edit;
	}

	@Override
	public void initDatas() {

		super.initDatas();

		// goodsBiz must be set before refreshDatas, which loads through it, and bean is assigned
		// only after goods exists.
		bizService = goodsBiz = bizApp.getTagGoodsBiz();

		refreshDatas();

		bean = goods;

	}

	@Override
	public void refreshDatas() {

		if (autoFocus) {
			goods = new LSTagGoods();
		} else {
			goods = (LSTagGoods)goodsBiz.loadById(Integer.valueOf(id));
		}

	}

}
