/*
 * Splash screen that shows a logo, prepares the app on a background thread and then navigates
 * after a three-second delay. LogoStartupTask records the first start time, loads configuration,
 * opens the default database and posts a message to LogoHandler. On a first run the handler opens
 * the guide; otherwise it opens the login screen or the main screen, depending on whether a
 * password is set.
 */
package com.renmevo.littlestore.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.AccountBookManager;
import com.renmevo.common.dbconfig.ConfigLoader;
import com.renmevo.common.dbconfig.DBConfigManager;
import com.renmevo.common.dbconfig.DatabaseManager;
import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.util.FirstRunSettings;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;
import com.renmevo.littlestore.ui.guide.LSGuideActivity;
import com.renmevo.littlestore.ui.password.LSLoginActivity;

public class LSLogoActivity extends LSUIActivity {
	/**
	 * Created during construction on the main thread, so its delayed messages run there even
	 * though they are posted from the startup thread.
	 */
	private Handler handler = new LogoHandler(this);

	final void recordFirstStartTime() {
		SettingsStore store = new SettingsStore(getBaseContext());
		long firstStartTime = store.loadLong("firstStartTime", 0);
		// Only the first run stores a value, and later runs keep it; backup reminders count from
		// it until a reminder time is stored.
		if (firstStartTime <= 0) {
			store.saveLong("firstStartTime", System.currentTimeMillis());
		}
	}

	/**
	 * The config loaders fill the static BaseDao and BaseBiz fields before the default database
	 * opens and its handle goes to BaseBiz. The business manager is then set to mode 1 with
	 * cleared caches before the account book manager receives it. The main activity lowers mode to
	 * 0 on its first page scroll.
	 */
	final void initApp() {
		DBConfigManager.getInstance(this);

		BaseDao.database = ConfigLoader.loadSqlConfig(this);

		BaseBiz.dbHelper = ConfigLoader.loadBizTipsConfig(this);
		BaseBiz.settings = ConfigLoader.loadBizConstraintConfig(this);
		BaseBiz.dataCache = ConfigLoader.loadBizActivityConfig(this);
		BaseBiz.currentUser = getPackageName();

		DatabaseManager dbManager = DatabaseManager.getInstance();
		dbManager.openDefault(null);

		BaseBiz.database = dbManager.getDatabase();

		BizManager.getInstance().mode = 1;
		BizManager.getInstance().clearCaches();

		AccountBookManager.getInstance().bizService = BizManager.getInstance();
	}

    /**
     * Maps channel 1 to 4 to a logo drawable; any other value, including the 0 set here, returns
     * 0.
     */
    private int getLogoResId() {
        int channel = 0;//推广渠道,华为:1; 搜狗:2; 360:3
        int resId = 0;
        switch (channel) {
            case 1:
                resId = R.drawable.bkg_first_black_huawei_logo;
                break;
            case 2:
                resId = R.drawable.bkg_first_sougou_logo;
                break;
            case 3:
                resId = R.drawable.bkg_first_360_logo;
                break;
            case 4:
                resId = R.drawable.bkg_first_pp_logo;
                break;
        }

        return resId;
    }

	public void openGuideActivity() {
		Intent next = new Intent(LSLogoActivity.this, LSGuideActivity.class);
		startActivity(next);
		finish();
	}

    public void openNextActivity() {

		Intent next;
		PasswordStore store = new PasswordStore(this); // 检查有没有设置登录密码
		// A non-empty stored password routes through the login screen; otherwise the user goes
		// straight to the main screen.
		if (store.getPassword().length() > 0) {
			next = new Intent(LSLogoActivity.this, LSLoginActivity.class);
		} else {
			next = new Intent(LSLogoActivity.this, LSUIMainActivity.class);
		}
		startActivity(next);
		finish();
	}

	/**
	 * Message 1001 leads to the guide and 1000 to the next screen, both after 3000 ms. If reading
	 * the first-run flag throws, no navigation is scheduled.
	 */
	public void scheduleNavigation() {
		try {
			FirstRunSettings setttings = new FirstRunSettings();
			if (setttings.isFirstIn()) {
				handler.sendEmptyMessageDelayed(1001, 3000);
			} else {
                handler.sendEmptyMessageDelayed(1000, 3000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		this.setContentView(R.layout.ls_logo);

		ImageView logoView = (ImageView)findViewById(R.id.ivFirst);
        if (logoView != null) {
            int resId = getLogoResId();
            logoView.setImageResource(resId);
        }

		// Startup work runs off the main thread so the logo can draw while the database opens.
		Thread tRoot = new Thread(new LogoStartupTask(this));
		tRoot.start();

		//清除首页角标
		SettingsStore.saveFlag(this, LSOverviewFragment.NEW_FUNCTION_BADGE_KEY, false);

		//百度统计
		com.baidu.mobstat.StatService.setSessionTimeOut(30);
		com.baidu.mobstat.StatService.setLogSenderDelayed(0);
		com.baidu.mobstat.StatService.setDebugOn(false);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Session statistics are sent through StatService only outside debug mode.
		if (DateRangeUtils.debugMode == false) {
			com.baidu.mobstat.StatService.onPause(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (DateRangeUtils.debugMode == false) {
			com.baidu.mobstat.StatService.onResume(this);
		}
	}

}
