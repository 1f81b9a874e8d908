/*
 * WebViewClient that mirrors page loading onto the owning LSBBSFragment's progressBar. The bar is
 * shown when a page starts and hidden when it finishes or a load error is reported.
 */
package com.renmevo.littlestore.ui.bbs;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {

    final LSBBSFragment fragment;

    PageLoadClient(LSBBSFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished (WebView view, String url) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
        return;
    }

    @Override
    public void onPageStarted (WebView view, String url, Bitmap favicon) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        return;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads each followed link in this same WebView and returns true, so the WebView does not
        // handle the request a second time.
        view.loadUrl(url);
        return true;
    }
}
