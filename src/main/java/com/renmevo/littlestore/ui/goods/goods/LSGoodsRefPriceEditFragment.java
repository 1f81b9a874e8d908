/*
 * Edits one reference price entry of a goods item. initDatas takes the entry from data, or creates
 * a new one tied to the goods. Cell edits are written into refPrice and copied back when cells
 * refresh. Saving merges refPrice into the goods' price list by ID, and deleting removes the entry
 * with that ID. Both persist the goods only when it has a positive ID, and return it as an OK
 * result under "result_data". autoFocus decides whether the screen acts as add or edit in its
 * title and menu.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsRefPrice;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;

public class LSGoodsRefPriceEditFragment extends LSEditFragment {
	/**
	 * Static, so it is shared by every instance in the process. Successive new entries get -100,
	 * -101 and so on, which never repeat while the process runs.
	 */
	public static int tempIdCounter = -100;
	
	protected LSGoodsRefPrice refPrice;
	protected LSGoods goods;

    public void setGoods(LSGoods goods) {
        this.goods = goods;
    }

    @Override
	public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// When editing (autoFocus false) the menu offers delete and OK; when adding it offers only
		// OK.
		if (!autoFocus)
    		menuInflater.inflate(R.menu.ls_actionbar_menu_delete_and_ok, menu);
    	else
    		menuInflater.inflate(R.menu.ls_actionbar_menu_ok, menu);
	}

	@Override
	protected String validate() {
		// An empty title or a negative price is rejected; a price of 0 passes.
		if (TextUtils.isEmpty(this.refPrice.getTitle())) {
        	return "名称不能为空！";
        } else if (this.refPrice.getPrice() < 0) {
        	return "金额不能小于0！";
        }
		
		return null;
	}

	@Override
	protected String addRecord() {
		if (this.goods != null && this.goods.getRefPriceList() != null) {
			ArrayList priceList = this.goods.getRefPriceList();
			int matchIndex = -1;
			// Linear search by ID; the first entry with a matching ID is used.
			for (int i=0; i<priceList.size(); i++) {
				LSGoodsRefPrice item = (LSGoodsRefPrice)priceList.get(i);
				if (item.getID() == this.refPrice.getID()) {
					matchIndex = i;
					break;
				}
			}
			if (matchIndex > -1) {
				LSGoodsRefPrice matchItem = (LSGoodsRefPrice)priceList.get(matchIndex);
				// Copies the edited values into the existing list object, which keeps its own ID.
				matchItem.setTitle(this.refPrice.getTitle());
				matchItem.setPrice(this.refPrice.getPrice());
			} else {
				// New entries get temporary negative IDs
				this.refPrice.setID(tempIdCounter);
				tempIdCounter--;
				priceList.add(this.refPrice);
			}
		}

		// A goods with ID 0 or less is only changed in memory; the caller gets the changes back
		// through the result.
		if (this.goods != null && this.goods.getID() > 0) {
			this.bizApp.getGoodsBiz().update(this.goods);
		}
        this.resultData = this.goods;

        Intent intent = new Intent();
		intent.putExtra("result_data", this.resultData);
        this.activity.setResult(Activity.RESULT_OK, intent);
        // Returns null like validate does when there is no error.
        return null;
	}

	@Override
	protected String updateRecord() {
		// Add and update share one path, since addRecord already decides between them by ID.
		return addRecord();
	}

	@Override
	protected String deleteRecord() {
		if (this.goods != null && this.goods.getRefPriceList() != null) {
			ArrayList priceList = this.goods.getRefPriceList();

			LSGoodsRefPrice removeItem = null;
			for (int i = 0; i < priceList.size(); i++) {
                LSGoodsRefPrice item = (LSGoodsRefPrice) priceList.get(i);
                if (item.getID() == this.refPrice.getID()) {
                    removeItem = item;
                    break;
                }
            }
            // When no entry matches, the hint is returned and the goods is neither updated nor
            // returned as a result.
            if (removeItem == null) {
                return this.getNotFoundHint();
            }

            priceList.remove(removeItem);
        }

		if (this.goods != null && this.goods.getID() > 0) {
			this.bizApp.getGoodsBiz().update(this.goods);
		}

		this.resultData = this.goods;

		Intent intent = new Intent();
		intent.putExtra("result_data", this.resultData);
		this.activity.setResult(Activity.RESULT_OK, intent);
		return null;
	}

    protected String getNotFoundHint() {
        return "未找到参考价明细";
    }

	@Override
	public String getNavBarTitle() {
		return (!autoFocus ? "修改" : "新增") + "参考售价";
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_goods_ref_price_edit;
	}

	@Override
	protected boolean isNewRecord() {
		// Newness comes from the id field, not from autoFocus, which drives the title and menu.
		return this.id == 0;
	}

	@Override
	public void initDatas() {
		super.initDatas();
		
		if (this.data != null && this.data instanceof LSGoodsRefPrice) {
			this.refPrice = (LSGoodsRefPrice) this.data;
		} else {
			// Without a passed entry the goods must already be set through setGoods, since its ID
			// is read here.
			this.refPrice = new LSGoodsRefPrice();
			this.refPrice.setGoodsID(this.goods.getID());
		}
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		// Each cell writes its value into the matching refPrice field; cells with other ids are
		// ignored.
		switch (cell.getId()) {
		case R.id.nameCell:
			this.refPrice.setTitle(((LSEditTextInputCell) cell).getStr());
			break;
		case R.id.priceCell:
			this.refPrice.setPrice(((LSEditPriceInputCell) cell).getPrice());
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshCell(LSEditTableViewCell cell) {
		// Copies refPrice back into the cell, the reverse of onCellChanged.
		switch (cell.getId()) {
		case R.id.nameCell:
			((LSEditTextInputCell) cell).setStr(this.refPrice.getTitle());
			break;
		case R.id.priceCell:
			((LSEditPriceInputCell) cell).setPrice(this.refPrice.getPrice());
			break;
		default:
			break;
		}
	}
}
