/*
 * Cancel-button listener that only dismisses the dialog, so no algorithm switch is started.
 */
package com.renmevo.littlestore.ui.option;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final LSChangeAlgorithmEditFragment fragment;

    CancelDialogListener(LSChangeAlgorithmEditFragment lschangealgorithmeditfragment) {
        fragment = lschangealgorithmeditfragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
