/*
 * Lists social share targets and posts an app recommendation through ShareSDK. Three targets are
 * always listed, and two friend targets are added only when the pro version is activated. A tap
 * checks the network, initialises the SDK, copies a share icon to external storage and builds
 * platform-specific ShareParams. It then shares if the platform's client is installed. The
 * ShareSDK callbacks hide the progress dialog. For the two WeChat targets, a timer also hides the
 * dialog after two seconds. If a user who has neither shared nor activated completes a share, the
 * isShared setting is saved and the tip and title change.
 */
package com.renmevo.littlestore.ui.share;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.option.OptionListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class LSShareListFragment extends LSListFragment implements
        PlatformActionListener {
    private LinearLayout tipLayout;

    /**
     * Does nothing unless external storage is mounted. It creates the per-user "share" directory
     * and copies the bundled icon there only if the file is missing. The path built here must
     * match the one given to setImagePath in onItemClick.
     */
    private void prepareShareIcon(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String shareDirPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + BaseBiz.currentUser
                    + File.separator + "share";
            DateRangeUtils.ensureWritableDir(shareDirPath);
            String shareIconPath = shareDirPath + File.separator
                    + "icon_share_60.png";
            if (!new File(shareIconPath).exists())
                DateRangeUtils.copyAssets(context, "icon_share_60.png",
                        shareIconPath);
        }
    }

    /**
     * The Timer fires once after 2000 ms. Its task runs on the timer's thread, so it posts to a
     * handler created here on the UI thread to hide the dialog.
     */
    private void scheduleProgressHide() {
        Timer timerTask = new Timer();
        ShareProgressHandler shareProgressHandler = new ShareProgressHandler(
                this);
        ShareProgressTimerTask shareProgressTimerTask = new ShareProgressTimerTask(
                this, shareProgressHandler);
        timerTask.schedule(shareProgressTimerTask, 2 * 1000);
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new OptionListAdapter(context, records);
    }

    @Override
    protected ArrayList getDataList() {
        // IDs 1001 to 1005 are the keys that both switches in onItemClick use, so they must stay
        // in step.
        ArrayList rs = new ArrayList();
        LSUIListRecord r1 = new LSUIListRecord();
        r1.setID(1001);
        r1.setIconResId(R.drawable.icon_share_wechat_moments);
        r1.setTitle("微信朋友圈");
        rs.add(r1);

        LSUIListRecord r2 = new LSUIListRecord();
        r2.setID(1002);
        r2.setIconResId(R.drawable.icon_share_qzone);
        r2.setTitle("QQ空间");
        rs.add(r2);

        LSUIListRecord r3 = new LSUIListRecord();
        r3.setID(1003);
        r3.setIconResId(R.drawable.icon_share_weibo);
        r3.setTitle("新浪微博");
        rs.add(r3);

        // The friend targets, 1004 and 1005, appear only for an activated pro version.
        if (proVerification.isActivated()) {
            LSUIListRecord r4 = new LSUIListRecord();
            r4.setID(1004);
            r4.setIconResId(R.drawable.icon_share_wechat);
            r4.setTitle("微信好友");
            rs.add(r4);

            LSUIListRecord r5 = new LSUIListRecord();
            r5.setID(1005);
            r5.setIconResId(R.drawable.icon_share_qq);
            r5.setTitle("QQ好友");
            rs.add(r5);
        }
        return rs;
    }

    @Override
    public String getNavBarTitle() {
        return (proVerification.isActivated() || proVerification.isShared()) ? "推荐给朋友"
                : "推荐有福利";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_share_list_root;
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();
        tipLayout = (LinearLayout) view.findViewById(R.id.llShareTip);
        // The tip is hidden once the user has shared or activated.
        if (proVerification.isShared() || proVerification.isActivated())
            tipLayout.setVisibility(View.GONE);
        else
            tipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        progressDialog.hide();
        ToastUtils.showToast(context, "取消推荐！");
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
        progressDialog.hide();
        // A user who has already shared or activated only gets a success toast. Otherwise the flag
        // is saved, verification is refreshed and the title is recomputed from the refreshed
        // state.
        if (proVerification.isShared() || proVerification.isActivated())
            ToastUtils.showToast(context, "推荐成功！");
        else {
            tipLayout.setVisibility(View.GONE);
            SettingsStore settingsOfPro = new SettingsStore(context);
            settingsOfPro.saveBoolean("isShared", true);
            proVerification.refresh();
            this.navBarTitleButton.setText(this.getNavBarTitle());
            ToastUtils.showToast(context, "谢谢您的推荐，现在您的APP已开通专业版专属的多账簿功能！");
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        progressDialog.hide();
        ToastUtils.showToast(context, "推荐失败！");
        // A second toast shows the action code and the throwable's text.
        ToastUtils.showToast(context, "错误信息--->" + action + throwable.toString());
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        //隐藏软件盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        //检测网络连接
        if (!AppHelper.isNetworkAvailable()) {
            ToastUtils.showToast(context, "请先连接网络");
        } else {
            // The SDK is initialised before getPlatform, and the icon file is prepared before any
            // params point at it.
            ShareSDK.initSDK(context);
            prepareShareIcon(context);
            // Stays empty for an unknown ID, because only the five known cases set it.
            String platformName = "";
            Platform.ShareParams sp;
            LSUIListRecord record = (LSUIListRecord) this.getItem(parent, view, position, id);
            switch (record.getID()) {
                case 1001: {
                    platformName = WechatMoments.NAME;
                    sp = new WechatMoments.ShareParams();
                    break;
                }
                case 1002: {
                    platformName = QZone.NAME;
                    sp = new QZone.ShareParams();
                    break;
                }
                case 1003: {
                    platformName = SinaWeibo.NAME;
                    sp = new SinaWeibo.ShareParams();
                    break;
                }

                case 1004: {
                    platformName = Wechat.NAME;
                    sp = new Wechat.ShareParams();
                    break;
                }
                case 1005: {
                    platformName = QQ.NAME;
                    sp = new QQ.ShareParams();
                    break;
                }
                default: {
                    sp = new Platform.ShareParams();
                    break;
                }
            }
            // Title, links and text are shared defaults, and the per-platform branches below
            // override them.
            sp.setTitle(this.getString(R.string.default_app_name));
            sp.setTitleUrl("http://www.store-app.example/mindex.aspx"); // 标题的超链接
            sp.setText(this.getString(R.string.share_desc));
            sp.setUrl("http://www.store-app.example/mindex.aspx");

            // The WeChat targets share an in-memory bitmap with share type 4, and Moments (1001)
            // also takes a different title. Weibo (1003) gets its own image, the link appended to
            // the text and an empty URL. All other IDs use the icon file on external storage, and
            // QZone (1002) also gets the site name and URL.
            if (record.getID() == 1001 || record.getID() == 1004) {
                if (record.getID() == 1001) {
                    sp.setTitle(this.getString(R.string.we_chat_moments_desc));
                }
                sp.setShareType(4);
                sp.setImageData(((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.icon_share_60)).getBitmap());
            } else if (record.getID() == 1003) {
                sp.setImageData(((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weibo_share_pro)).getBitmap());
                sp.setText(String.format("%s %s",
                        this.getString(R.string.wei_bo_desc),
                        "http://www.store-app.example/mindex.aspx"));
                sp.setUrl("");
            } else {
                sp.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator
                        + BaseBiz.currentUser
                        + File.separator
                        + "share"
                        + File.separator + "icon_share_60.png");
                if (record.getID() == 1002) {
                    sp.setSite(this.getString(R.string.default_app_name));
                    sp.setSiteUrl("http://www.store-app.example/mindex.aspx");
                }
            }

            Platform targetPlatform = ShareSDK.getPlatform(platformName);
            // Without the client installed, a toast names the app to install and nothing is
            // shared. An unknown ID matches no case and gets no toast.
            if (!targetPlatform.isClientValid()) { //检测是否安装客户端
                switch (record.getID()) {
                    case 1001:
                    case 1004: {
                        ToastUtils.showToast(context, "请安装微信客户端后再分享");
                        break;
                    }
                    case 1002: {
                        ToastUtils.showToast(context, "请安装QQ空间客户端后再分享");
                        break;
                    }
                    case 1003: {
                        ToastUtils.showToast(context, "请安装微博客户端后再分享");
                        break;
                    }
                    case 1005: {
                        ToastUtils.showToast(context, "请安装QQ客户端后再分享");
                        break;
                    }
                }
            } else {
                // The dialog is shown before share, and with this fragment as listener,
                // onComplete, onError or onCancel hides it.
                progressDialog.setMessage("正在生成推荐内容");
                progressDialog.show();
                targetPlatform.setPlatformActionListener(this); // 设置分享事件回调
                // 执行图文分享
                targetPlatform.share(sp);
                // 微信分享延时关闭进度框
                if (record.getID()==1001 || record.getID() == 1004) {
                    // The WeChat targets also get the two-second timed hide.
                    scheduleProgressHide();
                }
            }

        }
    }
}
