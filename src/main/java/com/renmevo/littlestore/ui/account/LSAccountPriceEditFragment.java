/*
 * Edits the amount of one LSAccount passed in as the fragment data. refreshCell fills the price
 * cell with the account's name and amount. onCellChanged writes each price change back into the
 * same object. addRecord puts that object in the activity result under "result_data".
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSAccountPriceEditFragment extends LSEditFragment{

	@Override
	public int getViewResId(){
		return R.layout.ls_account_price_edit;
	}
	
	protected LSAccount account;
	

	
	@Override
	public void initDatas() {
		super.initDatas();
		
		account = (LSAccount)data;
		// Setting bean to the same account links the base edit fragment to the object this
		// fragment changes.
		bean = account;
	}

	@Override
	public void initControls() {
		super.initControls();
	}
	
	@Override
	protected String validate(){
		String reason = null;
		
		// No checks are made, so any amount passes, including zero or negative values. The caller
		// treats those as deselection.
		return reason;
	}
	
	@Override
	protected String addRecord(){
		String reason = null;

		Intent intent = new Intent();
		intent.putExtra("result_data", account);
		// Only the result is set here. Closing the screen is left to the base class.
		activity.setResult(Activity.RESULT_OK, intent);
		
		return reason;
	}
	
	@Override
	public void refreshCell(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		case R.id.priceCell:
			cell.setTitle(account.getName());
			((LSEditPriceInputCell)cell).setPrice(account.getAmount());
			break;
		}
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		case R.id.priceCell:
			account.setAmount(((LSEditPriceInputCell)cell).getPrice());
			break;
		}
	}
	
	@Override
	public String getNavBarTitle() {
		return "编辑账户金额";
	}
}
