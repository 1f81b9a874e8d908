/*
 * Confirm-button listener that asks LSChangeAlgorithmEditFragment to start the algorithm switch
 * and then dismisses the dialog.
 */
package com.renmevo.littlestore.ui.option;

import android.content.DialogInterface;

class ConfirmAlgorithmChangeListener implements DialogInterface.OnClickListener {

    final LSChangeAlgorithmEditFragment fragment;

    ConfirmAlgorithmChangeListener(LSChangeAlgorithmEditFragment lschangealgorithmeditfragment) {
        fragment = lschangealgorithmeditfragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startAlgorithmSwitch();
        dialog.dismiss();
    }
}
