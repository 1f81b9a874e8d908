/*
 * Chrome client for the login WebView; it keeps the fragment reference and leaves console messages
 * to the default handling.
 */
package com.renmevo.littlestore.ui.login;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class SSOLoginChromeClient extends WebChromeClient {
    final LSSSOLoginFragment fragment;

    SSOLoginChromeClient(LSSSOLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }
}
