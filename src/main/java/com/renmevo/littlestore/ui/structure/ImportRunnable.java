/*
 * Runs the fragment's saveStructures off the caller's thread. It puts the returned text into the
 * shared result slot and then signals the handler, so the handler always reads a slot that is
 * already filled.
 */
package com.renmevo.littlestore.ui.structure;

import android.os.Handler;

class ImportRunnable implements Runnable {
    final LSContactImportStructureListFragment fragment;
    final String[] result;
    final Handler handler;

    ImportRunnable(LSContactImportStructureListFragment contactimportstructurelistfragment,
                   String[] s, Handler handler) {
        super();
        fragment = contactimportstructurelistfragment;
        result = s;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The write has to come before sendMessage, because ImportResultHandler reads result[0]
        // when it handles the message.
        result[0] = fragment.saveStructures();
        handler.sendMessage(handler.obtainMessage());
    }
}
