/*
 * Forwards the login WebView's page start, finish and error events to LSSSOLoginFragment, which
 * shows or hides its dialog and checks for the success page. Every link is loaded in the same
 * view.
 */
package com.renmevo.littlestore.ui.login;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SSOLoginWebViewClient extends WebViewClient {
    final LSSSOLoginFragment fragment;

    SSOLoginWebViewClient(LSSSOLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
        // Loading here keeps each navigation in this WebView, so the fragment's finish check sees
        // every page.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("onReceivedError:", description);
        // The fragment hides its dialog and shows an error toast.
        fragment.webViewLoadError(view, description);

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.webViewDidStartLoad(view);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.webViewDidFinishLoad(view);

        super.onPageFinished(view, url);
    }
}
