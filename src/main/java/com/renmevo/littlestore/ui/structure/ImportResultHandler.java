/*
 * Delivers the outcome of a background structure import back to the import fragment. The message
 * itself carries nothing. The text is read from a one-element array that ImportRunnable fills
 * before it sends the message.
 */
package com.renmevo.littlestore.ui.structure;

import android.os.Handler;
import android.os.Message;

class ImportResultHandler extends Handler {
    final LSContactImportStructureListFragment fragment;
    /**
     * One-element slot shared with ImportRunnable; slot 0 holds the save result.
     */
    final String[] result;

    ImportResultHandler(LSContactImportStructureListFragment contactimportstructurelistfragment,
                        String[] s) {
        super();
        fragment = contactimportstructurelistfragment;
        result = s;
    }

    @Override
    public void handleMessage(Message message) {
        String s = result[0];
        // A null or empty result means the save went through, so the screen closes; any other text
        // is shown to the user as a hint.
        if (s == null || s.length() <= 0) {
            fragment.progressDialog.hide();
            fragment.finish();
        } else {
            fragment.progressDialog.hide();
            fragment.showHint(result[0]);
        }
    }
}
