/*
 * Account screen for third-party login. refresh reads the stored SSO record: when it is bound, the
 * nickname and a logout button are shown; otherwise QQ and Sina Weibo are listed as choices.
 * Picking a choice opens LSSSOLoginFragment in LSUISSOLoginActivity. A true "result_data" from
 * onActivityResult, or a Boolean passed to onSuccess, goes through handleLoginResult, which
 * refreshes and, when the caller asked for a result, finishes with success. Logout clears WebView
 * cookies and the binding, then refreshes.
 */
package com.renmevo.littlestore.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.BackupManager;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.bean.enumtype.LSe3rdSSO;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.network.backup.TaskListener;

import java.io.Serializable;
import java.util.ArrayList;

public class LSSSOLoginTypeChoiceFragment extends LSListFragment implements TaskListener, View.OnClickListener {
    private TextView tipView;
    private Button logoutButton;
    /**
     * Mirrors the stored binding after each refresh. It decides whether choices are listed,
     * whether taps start a login, and whether the logout button shows.
     */
    private boolean loggedIn = false;
    /**
     * Set from the "data" param; when true, a successful login closes this screen with a success
     * result.
     */
    private boolean returnResult = false;

    protected void logout(Button button) {
        // CookieManager.removeAllCookies exists from API 21 and runs asynchronously. Older
        // versions use removeAllCookie and need a CookieSyncManager instance created first.
        CookieSyncManager.createInstance(getContext());
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }

        // 清除绑定
        LSLocalSSO sso = BackupManager.getInstance().loadSso();
        // The record is saved with binding false rather than deleted, and the last backup time is
        // emptied.
        sso.setBinding(false);
        BackupManager.getInstance().saveSso(sso);
        BackupManager.getInstance().setLastBackupTime("");

        //清除共享
        SettingsStore.saveFlag(context, "isShared", false);
        // Pay verification state is reset along with the sharing flag before the screen reloads.
        proVerification.reset();

        // refresh runs last so it sees the cleared binding and lists the login choices again.
        refresh();
    }

    @Override
    protected void initControls() {
        super.initControls();
        tipView = (TextView) view.findViewById(R.id.tvHint);
        logoutButton = (Button) view.findViewById(R.id.btnLogout);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        Bundle bundle = (Bundle) this.getParams();
        if (bundle != null && bundle instanceof Bundle) {
            // The bundle must carry a Boolean under "data", since the value is unboxed directly.
            returnResult = (Boolean) ((Bundle) bundle).getSerializable("data");
        }
    }

    @Override
    public String getNavBarTitle() {
        return "账号";
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new SSOLoginTypeChoiceAdapter(this, records);
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_sso_login_type_choice;
    }

    @Override
    protected ArrayList getDataList() {
        // A logged-in account gets an empty list; otherwise the list holds QQ and Sina Weibo,
        // whose titles onItemClick matches on.
        ArrayList records = new ArrayList();

        if (!loggedIn) {
            {
                LSUITransListRecord record = new LSUITransListRecord();
                record.setTitle("QQ");
                records.add(record);
            }

            {
                LSUITransListRecord record = new LSUITransListRecord();
                record.setTitle("新浪微博");
                records.add(record);
            }
        }

        return records;
    }

    @Override
    public void refresh() {
        String tip = "请选择登录类型";

        // loggedIn is true only when a stored record exists and is bound.
        LSLocalSSO sso = BackupManager.getInstance().loadSso();
        if (sso != null && sso.getBinding()) {
            tip = "登录昵称:" + sso.getNickName();
            loggedIn = true;
        } else {
            loggedIn = false;
        }

        tipView.setText(tip);
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);

        // The list is rebuilt and a new adapter set on every refresh, so the rows follow the new
        // loggedIn value.
        records = getDataList();
        listView.setAdapter(createListAdapter());
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position,
                            long id) {
        super.onItemClick(adapterView, view, position, id);

        // Disabled rows are ignored, and a tap without network only shows a toast.
        if (!view.isEnabled())
            return;

        if (!AppHelper.isNetworkAvailable()) {
            ToastUtils.showToast(activity, "请先连接网络");
            return;
        }

        if (!loggedIn) {
            LSUITransListRecord record = (LSUITransListRecord) records.get(position);
            // Any title other than "QQ" maps to Sina, so these titles must stay in step with
            // getDataList.
            LSe3rdSSO ssoType = record.getTitle().equals("QQ") ? LSe3rdSSO.kSSOTencent : LSe3rdSSO.kSSOSina;

            LSSSOLoginFragment fragment = new LSSSOLoginFragment();
            fragment.setParams(ssoType);
            // The login fragment reports back through onActivityResult with "result_data".
            this.startActivityWithFragment(fragment, LSUISSOLoginActivity.class);
        }
    }

    @Override
    public void onSuccess(Object o) {
        handleLoginResult(o);
    }

    protected void handleLoginResult(Object o) {
        // A Boolean argument overrides loggedIn; anything else keeps the current value.
        if (o instanceof Boolean) {
            loggedIn = (Boolean) o;
        }

        if (loggedIn) {
            // refresh reads the binding again, so the final loggedIn value comes from the stored
            // record.
            refresh();
            if (returnResult) {
                setSuccessResultData();
                this.finish();
            }
        } else {
            ToastUtils.showToast(context, "登录失败");
        }
    }

    @Override
    public void onError(Object o) {
        onLoginFailed(o);
    }

    protected void onLoginFailed(Object o) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a true "result_data" is forwarded. A false or missing value is
        // ignored, so this path never shows the failure toast.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    // 获取返回的结果
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Serializable result = bundle.getSerializable("result_data");
                        if (result instanceof Boolean) {
                            if ((Boolean) result) {
                                handleLoginResult(result);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The logout button is the view this fragment registers for clicks.
        this.logout((Button) view);
    }
}
