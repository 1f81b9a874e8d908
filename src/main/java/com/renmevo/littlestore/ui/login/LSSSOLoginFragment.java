/*
 * Runs a third-party sign-in inside a WebView, loading the QQ or Sina login page from the backup
 * site. When a loaded URL contains the success page path, injected script hands the page HTML back
 * through the "ls_sso" JavaScript interface. onSuccess cuts a JSON object out of that HTML, saves
 * it as a bound LSLocalSSO and, if that works, requests a BUY verification from ActivationManager
 * with this fragment as listener. The verification callbacks show a blocking dialog, activate when
 * paid, and return isLogined to the calling activity as "result_data" before closing. Page events
 * arrive through SSOLoginWebViewClient.
 */
package com.renmevo.littlestore.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.velmefen.common.ui.ToastUtils;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.BackupManager;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.bean.enumtype.LSe3rdSSO;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayCheckType;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayState;
import com.renmevo.littlestore.biz.pro.verfication.LSProVerificationListener;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.network.helper.ApiUrls;

public class LSSSOLoginFragment extends LSFragment implements LSProVerificationListener {
    /**
     * Selects the provider page that refresh loads: only kSSOSina picks Sina, and anything else
     * gets the Tencent page.
     */
    protected LSe3rdSSO ssoType;
    /**
     * Becomes true only after a non-empty OpenID is parsed and saved. It is reported back to the
     * caller when verification completes.
     */
    protected boolean isLogined;
    /**
     * Created in LSProVerificationOnStart and dismissed by the completion and failure callbacks,
     * so the start callback must come first.
     */
    protected ProgressDialog payCheckProgressDialog;

    public LSSSOLoginFragment() {
        super();
        ssoType = LSe3rdSSO.kSSOTencent;
        isLogined = false;
    }

    protected WebView webView;

    protected final static String kWebSSOWeb = "/Web/"; // 云备份服务器站点（ApiUrls.site）下的登录页目录
    protected final static String kWebQQ = "login.aspx?oauth=tencent&refurl=WEBSSO";
    protected final static String kWebSina = "login.aspx?oauth=sina&refurl=WEBSSO";
    protected final static String kWebSSOSuccess = "web/websso.aspx";

    @Override
    protected void initControls() {
        super.initControls();

        webView = (WebView) view.findViewById(R.id.webView);
        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // The name "ls_sso" must match the window.ls_sso call injected in webViewDidFinishLoad,
        // and JavaScript must be enabled for that call to run.
        webView.addJavascriptInterface(this, "ls_sso");

        // 4.4及以上，可通过设置WebView.setWebContentsDebuggingEnabled(true) 进行debug
        if (Build.VERSION.SDK_INT >= 19 && DateRangeUtils.debugMode) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(new SSOLoginWebViewClient(this));

        webView.setWebChromeClient(new SSOLoginChromeClient(this));

        // The first page load happens here, after both clients are attached, so its start and
        // finish events reach this fragment.
        refresh();
    }

    @JavascriptInterface
    public void showSource(String content) {
        onSuccess(content);
    }

    protected void onSuccess(String content) {
        // Reset first so any failed step below leaves the result false.
        isLogined = false;

        String sso = "";

        // Takes the text from the first "{" through the first "}", so "<pre>{"a":1}</pre>" yields
        // {"a":1}. A brace at index 0 or a missing brace skips parsing.
        if (content != null && content.length() > 2) {
            int iStart = content.indexOf("{");
            int iStop = content.indexOf("}");
            if (iStart > 0 && iStop > 0) {
                sso = content.substring(iStart, iStop + 1);
                // Malformed JSON makes Gson throw; the exception is caught and isLogined stays
                // false.
                try {
                    LSLocalSSO localSSO = new Gson().fromJson(sso, LSLocalSSO.class);
                    if (localSSO != null) {
                        if (localSSO.getOpenID() == null || localSSO.getOpenID().isEmpty()) {
                            isLogined = false;
                        } else {
                            // A record with an OpenID is marked bound before saving, and isLogined
                            // becomes true only if saveSso reports success.
                            localSSO.setBinding(true);
                            //update model
                            if (BackupManager.getInstance().saveSso(localSSO)) {
                                isLogined = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    isLogined = false;
                }
            }
        }

        //登录成功后, 校验一下收费状态
        if (isLogined) {
            ActivationManager.getInstance().requestVerification(LSProPayCheckType.BUY, this);
        }
    }

    @Override
    public String getNavBarTitle() {
        return "登录";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Without params, the Tencent default set in the constructor stays; otherwise the "data"
        // entry sets the provider.
        Bundle bundle = (Bundle) this.getParams();
        if (bundle != null && bundle instanceof Bundle)
            ssoType = (LSe3rdSSO) ((Bundle) bundle).getSerializable("data");
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_backup_login;
    }

    protected void webViewDidStartLoad(WebView view) {
        progressDialog.setMessage("正在请求网络");
        progressDialog.show();
    }

    /**
     * Hides the dialog on every finished page, then checks the current URL, lowercased, for the
     * success page path. On a match it reads the whole document HTML back through showSource.
     */
    protected void webViewDidFinishLoad(WebView view) {
        progressDialog.hide();

        String url = view.getUrl();
        boolean isSuccess = false;
        if (url != null && url.length() >= 0) {
            int iStart = url.toLowerCase().indexOf(kWebSSOSuccess);
            if (iStart >= 0) {
                isSuccess = true;
            }
        }

        if (isSuccess) {
            view.loadUrl("javascript:window.ls_sso.showSource(document.documentElement.innerHTML);");
        }
    }

    /**
     * A failed load also hides the dialog, so it does not stay up after an error page.
     */
    protected void webViewLoadError(WebView view, String err) {
        progressDialog.hide();

        ToastUtils.showToast(context, "加载网页出错");
    }

    @Override
    public void refresh() {
        // The URL is the ApiUrls site root, then "/Web/", then the provider's login page with its
        // query string.
        String url = String.format("%s%s%s", ApiUrls.site(context), kWebSSOWeb, ssoType == LSe3rdSSO.kSSOSina ? kWebSina : kWebQQ);
        webView.loadUrl(url);
    }

    @Override
    public void LSProVerificationOnStart(LSProPayCheckType type) {
        payCheckProgressDialog = new ProgressDialog(activity);
        payCheckProgressDialog.setMessage("正在检查支付状态...");
        payCheckProgressDialog.setCancelable(false);
        payCheckProgressDialog.show();
    }

    @Override
    public void LSProVerificationOnCompleted(LSProPayCheckType type, int code) {
        // Only BUY checks, the kind onSuccess requests, are handled.
        if (type != LSProPayCheckType.BUY) {
            return;
        }

        if (code == LSProPayState.NO_PAY.getCode()) {
        } else if (code == LSProPayState.PAID.getCode()) {
            // Only PAID activates; other codes still fall through to returning the result.
            ActivationManager.getInstance().activate();
        } else if (code == LSProPayState.DEVICE_UNABLE.getCode()) {
        }

        // isLogined is returned under "result_data" with RESULT_OK whatever the pay state; the
        // type choice screen reads it in onActivityResult.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result_data", isLogined);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);

        payCheckProgressDialog.dismiss();
        finish();
    }

    @Override
    public void LSProVerificationOnFailure(LSProPayCheckType type, int code,
                                           String message) {
        // On failure the message is shown and the page stays open with no result set.
        payCheckProgressDialog.dismiss();
        ToastUtils.showToast(activity, message);
    }

}
