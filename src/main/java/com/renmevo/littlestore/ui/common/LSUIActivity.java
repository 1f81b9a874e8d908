/*
 * Activity base for screens that host fragments. startFragmentActivity packs a fragment and its
 * arguments into an Intent, and setupContentView adds the fragment that LSUIBaseActivity.onCreate
 * unpacked into the root container. onStart and onStop share the static DateRangeUtils flags so
 * that cache reloads and transaction posting run once each time the app moves between foreground
 * and background, alongside stopping or starting the backup notification service. getResources
 * resets the configuration to defaults on each call.
 */
package com.renmevo.littlestore.ui.common;

import android.app.ActivityManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.FixedTransCache;
import com.renmevo.littlestore.cache.InOutTransCache;
import com.renmevo.littlestore.service.LSBackupNotificationService;

import java.util.List;

public class LSUIActivity extends LSUIBaseActivity implements LSUIMarker {
    public static boolean sStartupDone = false;

    protected long checkIntervalMillis = 1000 * 60;

    public void startFragmentActivity(LSFragment fragment, Class activityClass) {
        if (fragment != null) {
            Intent newIntent = new Intent();
            newIntent.setClass(this, activityClass);

            Bundle bundle = new Bundle();
            // The keys "fragment" and "params" must match what LSUIBaseActivity.onCreate reads;
            // the fragment object itself goes into the bundle, so LSFragment must be Serializable.
            bundle.putSerializable("fragment", fragment);
            bundle.putBundle("params", fragment.getArguments());
            newIntent.putExtras(bundle);

            startActivity(newIntent);
        }
    }

    @Override
    public void initVerification() {
        super.initVerification();
    }

    @Override
    public void setupContentView() {
        super.setupContentView();

        if (fragment != null) {
            // This runs after super.setupContentView has set the layout, so act_root_container
            // exists when the fragment is added.
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.add(R.id.act_root_container, fragment);
            trans.commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ls_act_root;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        // Every lookup overwrites the resource configuration with defaults, such as a font scale
        // of 1, before the resources are returned.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();

        res.updateConfiguration(configuration,res.getDisplayMetrics());
        return res;
    }

    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();

        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                // Only a process named exactly like the package and running at foreground
                // importance counts; a null process list gives false.
                if (appProcess.processName.equals(packageName)) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A false syncEnabled means the app was last left in the background. At launch it is
        // false, so the first onStart reloads and sets it true; later onStart calls in other
        // activities skip the block until an onStop in the background sets it false again.
        // dirtyFlag blocks both paths.
        if (!DateRangeUtils.syncEnabled && !DateRangeUtils.dirtyFlag) {
            LSBackupNotificationService.stopBackupService(this);

            InOutTransCache.getInstance().reload();
            FixedTransCache.getInstance().reload();

            DateRangeUtils.syncEnabled = true;

            BizManager.getInstance().getTransactionBiz().postAmortizedTrans();
            BizManager.getInstance().getTransactionBiz().postDepreciation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // This runs only once the app's process is no longer in the foreground, so moving between
        // the app's own activities doesn't trigger it; the backup service starts only when
        // DateRangeUtils reports a reminder is due.
        if (!isAppInForeground() && !DateRangeUtils.dirtyFlag) {

            if (DateRangeUtils.isBackupReminderDue(this)) {
                LSBackupNotificationService.startBackupService(this);
            }

            InOutTransCache.getInstance().reload();
            FixedTransCache.getInstance().reload();

            DateRangeUtils.syncEnabled = false;

            BizManager.getInstance().getTransactionBiz().postAmortizedTrans();
            BizManager.getInstance().getTransactionBiz().postDepreciation();
        }
    }
}
