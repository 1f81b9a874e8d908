/*
 * Read-only review of an order handed in through params, with a pay button. Tapping it asks
 * ActivationManager to verify the order info. On a positive price, the verification callbacks
 * store that price on the order and start LSProPay with this fragment as listener. The pay
 * callbacks toast the outcome; on success for channel 1 they activate, set a success result and
 * finish. The button is disabled while verification or payment runs and re-enabled when each ends.
 */
package com.renmevo.littlestore.ui.pro;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.pro.pay.LSProOrder;
import com.renmevo.littlestore.biz.pro.pay.LSProPay;
import com.renmevo.littlestore.biz.pro.pay.LSProPayListener;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayCheckType;
import com.renmevo.littlestore.biz.pro.verfication.LSProVerificationListener;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSProOrderPayConfirmFragment extends LSEditFragment implements View.OnClickListener, LSProPayListener, LSProVerificationListener {
	protected Button okButton;
	
	protected ActivationManager verificationManager;
	/**
	 * Read from params in initDatas. It stays null if params are absent or not a Bundle, and every
	 * cell handler reads it.
	 */
	protected LSProOrder order;
	
	@Override
	public void LSProVerificationOnCompleted(LSProPayCheckType checkType,
			int price) {
		progressDialog.hide();
		// The button is re-enabled before paying starts, and onPayStart disables it again while
		// the payment runs.
		setOkButtonEnabled(true);
		if (price<=0) {
			ToastUtils.showToast(activity, "订单金额不正确，无法支付");
		} else {
			// The verified integer price is divided by 100 before paying, so 2500 becomes 25.0.
			order.setPrice(price / (float)100);
			LSProPay pay = new LSProPay(this);
			pay.pay(order, this);
		}
	}

	@Override
	public void LSProVerificationOnFailure(LSProPayCheckType checkType,
			int errCode, String errString) {
		progressDialog.hide();
		setOkButtonEnabled(true);
		ToastUtils.showToast(activity, errString);
	}

	@Override
	public void LSProVerificationOnStart(LSProPayCheckType checkType) {
		setOkButtonEnabled(false);
		progressDialog.setMessage("正在处理订单信息");
		progressDialog.show();
	}
	
	@Override
	public String addRecord() {
		return "";
	}
	
	@Override
	public void onPayStart(int payChannel) {
		setOkButtonEnabled(false);
	}

	@Override
	public void onPayResult(int payChannel, int result) {
		// Only channel 1 results are interpreted. For any other channel no toast is shown and the
		// button is simply re-enabled.
		if (payChannel==1) {
			if (result==9000) {
				// success
				ActivationManager.getInstance().activate();
				ToastUtils.showToast(activity, "支付成功");
				setSuccessResultData();
				finish();
			} else if (result==8000) {
				// confirming
				ToastUtils.showToast(activity, "支付结果确认中");
			} else {
				// error
				ToastUtils.showToast(activity, "支付失败");
			}
		}
		// Runs for every outcome, including after finish on success and for the 8000 case, so pay
		// can be tapped again while a result is being confirmed.
		setOkButtonEnabled(true);
	}

	@Override
	public void onPayError(int payChannel, int error, String errorString) {
		ToastUtils.showToast(activity, errorString);
		setOkButtonEnabled(true);
	}
	
	@Override
	protected void onCellCreated(LSEditTableViewCell cell) {
		// All cells are disabled, since this screen only displays the order built on the previous
		// one.
		cell.setEnabled(false);
	}
	
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
	}
	
	@Override
	public void refreshCell(LSEditTableViewCell cell) {
		// Same field mapping as the order form. The casts rely on each id being bound to the
		// listed cell class.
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
		// Writes cell values back into order using the same id mapping as refreshCell.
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
	
	protected void setOkButtonEnabled(boolean enabled) {
		okButton.setEnabled(enabled);
		// The disabled state is also shown by halving the opacity.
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
		return "支付订单";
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
		return R.layout.ls_pro_order_pay_confirm;
	}

	@Override
	public void initControls() {
		super.initControls();
		
		okButton = (Button) view.findViewById(R.id.btnOK);
		okButton.setOnClickListener(this);
		// The user cannot dismiss the progress dialog, so the screen stays blocked until a
		// callback hides it.
		progressDialog.setCancelable(false);
	}
	
	@Override
	public void initDatas() {
		super.initDatas();
		verificationManager = ActivationManager.getInstance();
		
		// The order is taken only from a Bundle param under the key data. Any other param type
		// leaves it null.
		Object params = getParams();
		if (params!=null) {
			if (params instanceof Bundle) {
				Bundle bundle = (Bundle)params; 
				order = (LSProOrder) bundle.getSerializable("data");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each tap sends a new ORDER_INFO_GET check. LSProVerificationOnStart disables the button
		// while that check runs.
		ActivationManager.getInstance().requestVerification(LSProPayCheckType.ORDER_INFO_GET, this);
	}
}
