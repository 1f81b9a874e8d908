/*
 * Click listener for the cancel button of the date selection list dialog; a click only cancels the
 * dialog.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.content.DialogInterface;

/** 日期选择列表的取消按钮的响应事件 */
class DateSwitchBarCancelListener implements DialogInterface.OnClickListener{
    final LSDateSwitchBar switchBar;
    DateSwitchBarCancelListener(LSDateSwitchBar switchbar){
        switchBar=switchbar;
    }
     @Override
     public void onClick(DialogInterface dialog, int which)
        {
        
        // cancel() also fires the dialog's cancel listener, unlike a plain dismiss().
        dialog.cancel();
        
        }

}
