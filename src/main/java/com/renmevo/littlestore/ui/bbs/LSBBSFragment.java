/*
 * Hosts a forum page in a WebView inside a fragment. initControls binds the progress bar and the
 * refresh and close buttons, turns on JavaScript with cache-first loading, attaches PageLoadClient
 * and ProgressChromeClient, and loads startUrl. PageLoadClient toggles the shared progressBar
 * field as pages start and finish, and keeps followed links in this same WebView, so onBack can
 * step back through that history before the fragment closes. The closing flag is set by the close
 * button and stops onBack from walking the page history once closing has begun.
 */
package com.renmevo.littlestore.ui.bbs;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSBBSFragment extends LSFragment implements View.OnClickListener {

    protected static String baseUrl = "http://bbs.community.example/";
    /**
     * startUrl copies baseUrl once, when the class loads, so a later change to baseUrl does not
     * change startUrl.
     */
    protected static String startUrl = baseUrl;

    protected ProgressBar progressBar;
	protected ImageButton closeButton;
    protected Button refreshButton;

	public WebView webView;

    protected boolean closing = false;

	@Override
	public int getViewResId() {
		return R.layout.ls_bbs;
	}

	@Override
	public void initControls() {

		super.initControls();

        new LSUIBBSActivity();

        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
		refreshButton = (Button)view.findViewById(R.id.btnRefresh);
		refreshButton.setOnClickListener(this);
        closeButton = (ImageButton)view.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);

		webView = (WebView)view.findViewById(R.id.wvBBS);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
        // Serves a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new PageLoadClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.loadUrl(startUrl);
	}

    @Override
    public boolean onBack() {
        if (!closing && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

        case R.id.btnRefresh:
            if (((Button)v).getText().equals("Stop")) {
                webView.stopLoading();
            }
            else {
                webView.reload();
            }
            break;

        case R.id.btnClose:
            closing = true;
            finish();
            break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
