/*
 * Order form for buying the advanced functions. It builds an order with a fixed name, a zero price
 * and an empty buyer, asks ActivationManager for the price, and shows name, price, phone, buyer
 * name and email cells bound to that order. The OK button stays disabled until a positive price
 * arrives through LSProVerificationOnCompleted. Tapping OK validates the buyer fields, then hands
 * the order to LSProOrderPayConfirmFragment. When a true result comes back, this screen sets its
 * own success result and finishes.
 */
package com.renmevo.littlestore.ui.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.pro.pay.LSProOrder;
import com.renmevo.littlestore.biz.pro.pay.LSProOrderUser;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayCheckType;
import com.renmevo.littlestore.biz.pro.verfication.LSProVerificationListener;
import com.renmevo.littlestore.ui.common.edit.LSUITransEditActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.io.Serializable;

public class LSProOrderEditFragment extends LSEditFragment implements View.OnClickListener, LSProVerificationListener {
	protected Button okButton;
	/**
	 * Shared model for the form: refreshCell copies its fields into cells and onCellChanged copies
	 * edits back, so every cell handler relies on initDatas having set it.
	 */
	protected LSProOrder order;
	
	@Override
	public void LSProVerificationOnCompleted(LSProPayCheckType checkType,
			int price) {
		progressDialog.hide();
		// A zero or negative price leaves OK disabled, so the form cannot be submitted without a
		// usable price.
		if (price<=0) {
			ToastUtils.showToast(activity, "订单金额不正确，无法支付");
		} else {
			// The integer price is divided by 100, so 1800 becomes 18.0. The float cast keeps the
			// fraction, making 1999 give 19.99 instead of 19.
			order.setPrice(price / (float)100);
			// Position 1 is refreshed to show the new price and position 2 gets focus and the
			// keyboard. Reordering the cells changes which cell receives each action.
			refreshCell(editCells.get(1));
			((LSEditInputCell) editCells.get(2)).focusAndShowKeyboardDelayed();
			setOkButtonEnabled(true);
		}
	}

	@Override
	public void LSProVerificationOnFailure(LSProPayCheckType checkType,
			int errCode, String errString) {
		// OK stays disabled after a failure, because only the completed callback enables it.
		progressDialog.hide();
		ToastUtils.showToast(activity, errString);
	}

	@Override
	public void LSProVerificationOnStart(LSProPayCheckType checkType) {
		progressDialog.setMessage("正在获取高级功能价格");
		progressDialog.show();
	}
	
	@Override
	public String addRecord() {
		return "";
	}
	
	@Override
	protected void onCellCreated(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		// Name and price are set by the program, so their cells are read-only. Phone, buyer name
		// and email stay editable.
		case R.id.nameCell:
		case R.id.priceCell:
			cell.setEnabled(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected String validate() {
		// Checks run in the order name, phone, email, and return the first non-empty message. A
		// null return means the form passed, and onClick treats it like an empty string.
		String errStr = null;
		errStr = AppHelper.validateName(order.getUser().getUserName());
		if (errStr.length()>0) {
			return errStr;
		}
		
		errStr = AppHelper.validatePhone(order.getUser().getPhone());
		if (errStr.length()>0) {
			return errStr;
		}
		
		errStr = AppHelper.validateEmail(order.getUser().getEmail());
		if (errStr.length()>0) {
			return errStr;
		}
		
		return null;
	}
	
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
	}
	
	@Override
	public void refreshCell(LSEditTableViewCell cell) {
		// Copies the matching order field into the cell. Each cast relies on that id being bound
		// to the listed cell class in the layout.
		switch (cell.getId()) {
		case R.id.nameCell: {
			LSEditTextInputCell textCell = (LSEditTextInputCell) cell;
			textCell.setStr(order.getName());
		}
			break;
		case R.id.priceCell: {
			LSEditPriceInputCell priceCell = (LSEditPriceInputCell) cell;
			priceCell.setPrice(order.getPrice());
		}
			break;
		case R.id.phoneCell: {
			LSEditTextInputCell textCell = (LSEditTextInputCell) cell;
			textCell.setStr(order.getUser().getPhone());
		}
			break;
		case R.id.userNameCell: {
			LSEditTextInputCell textCell = (LSEditTextInputCell) cell;
			textCell.setStr(order.getUser().getUserName());
		}	
			break;
		case R.id.emailCell: {
			LSEditTextInputCell textCell = (LSEditTextInputCell) cell;
			textCell.setStr(order.getUser().getEmail());
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	public String updateRecord() {
		return addRecord();
	}
	
	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		// Mirror of refreshCell: writes the cell's value back into order or its user, so validate
		// sees the latest edits when OK is tapped.
		switch (cell.getId()) {
		case R.id.nameCell: {
			LSEditTextInputCell textCell = (LSEditTextInputCell) cell;
			order.setName(textCell.getStr());
		}
			break;
		case R.id.priceCell: {
			LSEditPriceInputCell priceCell = (LSEditPriceInputCell) cell;
			order.setPrice(priceCell.getPrice());
		}
			break;
		case R.id.phoneCell: {
			LSEditTextInputCell textCell = (LSEditTextInputCell) cell;
			order.getUser().setPhone(textCell.getStr());
		}
			break;
		case R.id.userNameCell: {
			LSEditTextInputCell textCell = (LSEditTextInputCell) cell;
			order.getUser().setUserName(textCell.getStr());
		}	
			break;
		case R.id.emailCell: {
			LSEditTextInputCell textCell = (LSEditTextInputCell) cell;
			order.getUser().setEmail(textCell.getStr());
		}
			break;
		default:
			break;
		}
	}

	/**
	 * The disabled state is also shown by dropping the opacity to half.
	 */
	protected void setOkButtonEnabled(boolean enabled) {
		okButton.setEnabled(enabled);
		okButton.setAlpha(enabled ? 1 : 0.5f);
	}

	@Override
	public String deleteRecord() {
		return "";
	}

	@Override
	protected int getNavBarBackgroundColor() {
		return AppHelper.getColor2(R.color.ls_pro_buy_nav_bar_color);
	}

	@Override
	public String getNavBarTitle() {
		return "填写订单";
	}

	@Override
	protected int getNavBarTitleButtonIconResId() {
		return R.drawable.icon_nav_bar_back_btn_white;
	}

	@Override
	protected int getNavBarTitleColor() {
		return AppHelper.getColor2(R.color.white);
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_pro_order_edit;
	}

	@Override
	public void initControls() {
		super.initControls();
		
		okButton = (Button) view.findViewById(R.id.btnOK);
		// OK starts disabled and the price request is sent at once. The verification callbacks
		// then drive the progress dialog and enable the button.
		setOkButtonEnabled(false);
		okButton.setOnClickListener(this);
		ActivationManager.getInstance().requestPrice(this);
	}
	
	@Override
	public void initDatas() {
		super.initDatas();
		
		// A fresh order with a fixed product name, price 0 until the requested price arrives, and
		// an empty user that the cells fill in.
		order = new LSProOrder();
		
		order.setName("生意如何");
		order.setPrice(0);
		order.setUser(new LSProOrderUser());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The screen finishes only when the result is RESULT_OK and carries Boolean true under
		// result_data. A cancelled, missing or false result leaves the form open.
		if (resultCode==Activity.RESULT_OK && data!=null) {
			Bundle extraBundle = data.getExtras();
			if (extraBundle!=null) {
				Serializable serializable = extraBundle.getSerializable("result_data");
				if (serializable instanceof Boolean) {
					Boolean ok = (Boolean)serializable;
					if (ok.booleanValue()) {
						setSuccessResultData();
						// 成功支付
						finish();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A non-null, non-empty message blocks navigation and is shown as a toast instead.
		String errString = validate();
		if (errString!=null && errString.length()>0) {
			ToastUtils.showToast(activity, errString);
			return;
		}
		
		LSProOrderPayConfirmFragment fragment = new LSProOrderPayConfirmFragment();
		fragment.setParams(order);
		
		startActivityWithFragment(fragment, LSUITransEditActivity.class);
	}
}
