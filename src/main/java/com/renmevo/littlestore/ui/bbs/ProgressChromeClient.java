/*
 * WebChromeClient for the forum WebView that keeps a reference to its LSBBSFragment and overrides
 * the progress callback with an empty body.
 */
package com.renmevo.littlestore.ui.bbs;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final LSBBSFragment fragment;

    ProgressChromeClient(LSBBSFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }
}
