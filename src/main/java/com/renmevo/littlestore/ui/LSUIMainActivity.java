/*
 * Main screen: a ViewPager of overview fragments chosen from a stored, ordered page list, with a
 * first-run gesture guide, pro activation checks and a backup reminder on exit. initVerification
 * loads activation state and the page order and sets proVerification, which setupContentView needs
 * for its periodic pro check. setupContentView also binds the pager and may show the guide.
 * onResume rechecks the page count when the activation update count changes, then rebuilds pages
 * only if the page store is flagged as saved. The reminder dialog uses the same settings keys as
 * the background reminder task.
 */
package com.renmevo.littlestore.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.log.MobUncaughtExceptionHandler;
import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayCheckType;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayState;
import com.renmevo.littlestore.biz.pro.verfication.LSProVerificationListener;
import com.renmevo.littlestore.util.FirstRunSettings;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.util.UpdateChecker;
import com.renmevo.littlestore.ui.capitalstock.LSCSOverviewFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.LSTabPagerAdapter;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetsOverviewFragment;
import com.renmevo.littlestore.ui.fund.LSFundOverviewFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOverviewFragment;
import com.renmevo.littlestore.ui.loan.LSLoanOverviewFragment;
import com.renmevo.littlestore.ui.mainpage.LSMainPageItem;
import com.renmevo.littlestore.ui.mainpage.LSMainPageOrderStore;
import com.renmevo.littlestore.ui.pro.LSProMoreFuncFragment;
import com.renmevo.littlestore.ui.profit.LSProfitOverviewFragment;

import java.util.ArrayList;

public class LSUIMainActivity extends LSUIActivity
        implements ViewPager.OnPageChangeListener, LSProVerificationListener {
    protected ViewPager pager;
    protected LSTabPagerAdapter pagerAdapter;

    protected LSMainPageOrderStore mainPageManager;

    /**
     * Looked up only on a first run; the two guide dismiss listeners change these views directly.
     */
    protected ImageView gestureGuideImage;
    protected ViewGroup optionGestureLayout;
    protected Button optionGestureButton;

    /**
     * Raw lists: pageItems holds LSMainPageItem entries and pageFragments holds LSTitledTabItem
     * entries.
     */
    protected ArrayList pageItems;
    protected ArrayList pageFragments;

    private boolean isFirstLaunch;

    // 首次引导page
    private boolean guideShown = true;

    /**
     * Second guide step, called after the image guide is dismissed: it fades the option overlay in
     * and keeps the pager unclickable until the overlay's button is pressed.
     */
    final void showOptionGuide() {
        optionGestureLayout.setVisibility(View.VISIBLE);
        optionGestureLayout.setFocusable(true);
        pager.setClickable(false);
        pager.setFocusable(false);

        AlphaAnimation anim = new AlphaAnimation(0f, 1.0f);
        anim.setDuration(500);
        optionGestureLayout.startAnimation(anim);

        optionGestureButton.setOnClickListener(new OptionGuideDismissListener(this));
    }

    /**
     * Called only on a first run and after pager is bound, since it disables pager clicks; the
     * image's listener leads on to showOptionGuide.
     */
    private void initGestureGuide() {
        gestureGuideImage = (ImageView) findViewById(R.id.ivGestureGuide);
        optionGestureLayout = (ViewGroup) findViewById(R.id.ivOptionGestureGuide);
        optionGestureButton = (Button) findViewById(R.id.btnOptionGestureGuide);
        pager.setClickable(false);

        gestureGuideImage.setVisibility(View.VISIBLE);
        gestureGuideImage.setOnClickListener(new ImageGuideDismissListener(this));
    }

    @Override
    public void LSProVerificationOnCompleted(LSProPayCheckType type, int flag) {
        // Only regular checks act. No payment or an unusable device both reset activation, and an
        // unusable device also shows a hint.
        if (type == LSProPayCheckType.REGULAR) {
            if (flag == LSProPayState.NO_PAY.getCode()) {
                ActivationManager.getInstance().reset();
            } else if (flag == LSProPayState.DEVICE_UNABLE.getCode()) {
                ActivationManager.getInstance().reset();
                ToastUtils.showToast(LSUIMainActivity.this, AppHelper.getString2(R.string.pro_upgrade_device_unable_hint));
            }
        }
    }

    @Override
    public void LSProVerificationOnFailure(LSProPayCheckType type, int flag, String msg) {
        ToastUtils.showToast(LSUIMainActivity.this, msg);
    }

    @Override
    public void LSProVerificationOnStart(LSProPayCheckType type) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Pushes the newly selected index into every page fragment.
        for (LSTitledTabItem item : (ArrayList<LSTitledTabItem>) pageFragments) {
            item.getFragment().setCurrTabIndex(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // The first scroll lowers mode from the 1 set at startup to 0.
        if (BizManager.getInstance().mode > 0) {
            BizManager.getInstance().mode = 0;
        }
    }

    @Override
    public void initVerification() {
        super.initVerification();

        exitOnBack = true;

        mainPageManager = LSMainPageOrderStore.getInstance();

        proVerification = ActivationManager.getInstance();
        ActivationManager.getInstance().init(this.getBaseContext());
        ActivationManager.getInstance().refresh();

        LSMainPageOrderStore.getInstance().load(getApplicationContext());

        isFirstLaunch = SettingsStore.allFlagsSet(this, false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void setupContentView() {
        super.setupContentView();

        this.pager = (ViewPager) findViewById(R.id.pager);

        // 如果是第一次进入，显示向导栏
        try {
            FirstRunSettings guideConfig = new FirstRunSettings();
            // The flag is cleared right after the guide is set up, so the guide shows once; if
            // reading the flag throws, the guide is skipped.
            if (guideConfig.isFirstIn()) {
                this.initGestureGuide();
                guideConfig.markNotFirstIn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pager.setPageMargin(AppHelper.dpToPx(this, 15));
        pager.setOnPageChangeListener(this);

        /**
         * 检查更新
         */
        UpdateChecker.createUpdateChecker(this, false);

        // Pro检测
        proVerification.checkPeriodically(this);
    }

    /**
     * Pro activation expects six stored pages and the free version four; any other count resets
     * the store. Example: just after activation the store still holds 4 items, 4 != 6, so it is
     * reset.
     */
    protected void checkMainPageCount() {
        // 检查是否是Pro版本，切换列表项数量
        if (proVerification.isActivated()) {
            if (mainPageManager.loadItems().size() != 6) {
                mainPageManager.reset();
            }
        } else {
            if (mainPageManager.loadItems().size() != 4) {
                mainPageManager.reset();
            }
        }
    }

    protected void buildPagerFragments() {
        // Rebuilds only while the store is flagged saved and clears the flag at the end, so later
        // resumes keep the current adapter until the flag is set again.
        if (!mainPageManager.isSaved()) {
            return;
        }

        this.pageItems = mainPageManager.loadItems();

        this.pageFragments = new ArrayList();
        for (Object obj : pageItems) {
            LSMainPageItem item = (LSMainPageItem) obj;

            LSOverviewFragment fragment = null;
            // IDs 0 to 5 map to overview fragments; any other ID is skipped, so there can be fewer
            // pages than stored items.
            switch (item.getID()) {
                case 0:
                    fragment = new LSProfitOverviewFragment();
                    break;
                case 1:
                    fragment = new LSFundOverviewFragment();
                    break;
                case 2:
                    fragment = new LSLoanOverviewFragment();
                    break;
                case 3:
                    fragment = new LSGoodsOverviewFragment();
                    break;
                case 4:
                    fragment = new LSFixedAssetsOverviewFragment();
                    break;
                case 5:
                    fragment = new LSCSOverviewFragment();
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                LSTitledTabItem item2 = new LSTitledTabItem();
                item2.setTag("");
                item2.setFragment(fragment);
                this.pageFragments.add(item2);
            }
        }

        // Without pro, a page offering pro features is added last; for example, 4 stored items
        // give 5 pages.
        if (!proVerification.isActivated()) {
            LSTitledTabItem moreFuncFragment = new LSTitledTabItem();
            moreFuncFragment.setTag("");
            moreFuncFragment.setFragment(new LSProMoreFuncFragment());
            this.pageFragments.add(moreFuncFragment);
        }

        pagerAdapter = new LSTabPagerAdapter(fragmentManager, this.pageFragments);
        pager.setAdapter(pagerAdapter);

        mainPageManager.setSaved(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ls_main;
    }

    @Override
    protected void onBeforeExit() {
        // 长时间没有备份则提醒
        this.showBackupReminder();
    }

    /**
     * Same three-day rule and keys as the notification task. The stored time is updated even when
     * the dialog is skipped because sStartupDone is already true.
     */
    public void showBackupReminder() {
        SettingsStore store = new SettingsStore(this);
        long firstStartTime = store.loadLong("firstStartTime", 0);
        long lastReminder = store.loadLong("lastBackupRemindTime", 0);
        long thisTime = System.currentTimeMillis();

        long baseTime = lastReminder > 0 ? lastReminder : firstStartTime;
        if (thisTime - baseTime >= DateRangeUtils.MILLIS_PER_DAY * 3) {
            store.saveLong("lastBackupRemindTime", thisTime);

            // sStartupDone marks the dialog as shown; either button clears it again.
            if (sStartupDone == false) {
                AlertDialog dlg = new AlertDialog.Builder(this)
                        .setMessage(String.format("您有一段时间没有备份了，赶快去备份吧！"))
                        .setPositiveButton("开始备份", new BackupReminderConfirmListener(this))
                        .setNegativeButton("算了，下次再说", new BackupReminderCancelListener(this))
                        .create();
                // Not cancelable, so one of the two buttons must run and clear sStartupDone.
                dlg.setCancelable(false);
                dlg.show();
                sStartupDone = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobUncaughtExceptionHandler.closeLog();
        MobUncaughtExceptionHandler.disable();
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // proStatus caches the last seen update count; a change means activation may differ, so
        // the page count is checked before pages are built.
        if (proStatus != proVerification.getUpdateCount()) {
            proStatus = proVerification.getUpdateCount();
            checkMainPageCount();
        }

        buildPagerFragments();
    }
}
