/*
 * Handler for LSChangeAlgorithmEditFragment that receives AlgorithmChangeChecker's result codes.
 * Code 1 shows a success hint and refreshes pro verification. Code 2 shows a failure hint and
 * re-enables the change button so the user can retry.
 */
package com.renmevo.littlestore.ui.option;

import android.os.Handler;
import android.os.Message;

class ChangeAlgorithmHandler extends Handler {
    final LSChangeAlgorithmEditFragment fragment;

    ChangeAlgorithmHandler(LSChangeAlgorithmEditFragment lschangealgorithmeditfragment) {
        super();
        fragment = lschangealgorithmeditfragment;
    }

    @Override
    public void handleMessage(Message message) {

        // The progress dialog is closed and the title button re-enabled for every message, even
        // unknown codes, before the code is checked.
        fragment.progressDialog.dismiss();
        fragment.setTitleButtonEnabled(true);
        switch (message.what) {
            case 1:
                fragment.showHint("切换算法成功！");
                fragment.proVerification.refresh();
                break;

            case 2:
                fragment.showHint("切换算法失败，请重试!");
                fragment.setChangeButtonEnabled(true);
                break;

            default:
                break;
        }
    }
}
