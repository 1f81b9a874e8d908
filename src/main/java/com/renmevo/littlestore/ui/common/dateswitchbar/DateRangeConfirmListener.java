/*
 * Confirm-button handler for the custom range dialog. When compareDates returns 1 for the staged
 * begin and end dates, it shows a toast and leaves the dialog open. Otherwise the bar commits the
 * staged range and the dialog is cancelled.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.content.DialogInterface;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;

class DateRangeConfirmListener implements DialogInterface.OnClickListener {
	final  LSDateSwitchBar bar;

	DateRangeConfirmListener(LSDateSwitchBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (AppHelper.compareDates(this.bar.dialogBeginDate,
				this.bar.dialogEndDate) == 1) {
			ToastUtils.showToast(this.bar.activity, "开始日期不能大于结束日期");
		} else {
			this.bar.applyDialogRange();
			dialog.cancel();
		}
	}
}
