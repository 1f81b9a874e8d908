/*
 * Runs inside the backup notification service as a repeating timer job and posts a system
 * notification once three days have passed since the last backup reminder. Time is measured from
 * the stored last-reminder time, or from the first-start time if no reminder has been stored yet.
 * The main activity's exit dialog reads and writes the same two SettingsStore keys, so a reminder
 * shown by either one restarts the other's three-day count. Tapping the notification opens the
 * option activity with a backup fragment chosen by the SSO binding state.
 */
package com.renmevo.littlestore.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.BackupManager;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.backup.LSBackupFragment;
import com.renmevo.littlestore.ui.backup.LSBackupOperationFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.TimerTask;

class BackupReminderTask extends TimerTask {

    /**
     * Owning service, used for the settings context, the pending intent and the notification
     * manager.
     */
    final LSBackupNotificationService service;

    BackupReminderTask(LSBackupNotificationService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        SettingsStore store = new SettingsStore(service.getBaseContext());
        long lastReminder = store.loadLong("lastBackupRemindTime", 0);
        long firstStartTime = store.loadLong("firstStartTime", 0);
        long thisTime = System.currentTimeMillis();
        // With no reminder stored (0), the count starts at the first start time. Example: first
        // start on day 0 and a run on day 3 gives a difference of exactly three days, so the
        // reminder fires; a run on day 2.9 does nothing. If both values are 0, the difference is
        // the whole current time and the reminder fires.
        long baseTime = lastReminder > 0 ? lastReminder : firstStartTime;
        if (thisTime - baseTime >= DateRangeUtils.MILLIS_PER_DAY * 3) {
            // Saved before the notification is built, so the next three-day window starts now even
            // if a later step throws.
            store.saveLong("lastBackupRemindTime", thisTime);

            Intent intent = new Intent();
            intent.setClass(service.getApplicationContext(), LSUIOptionActivity.class);
            Bundle bundle = new Bundle();
            LSLocalSSO sso = BackupManager.getInstance().loadSso();
            // A bound SSO account leads to the backup operation screen, anything else to the plain
            // backup screen; the fragment instance travels as a serializable extra under the key
            // "fragment".
            if (sso != null && sso.getBinding()){
                bundle.putSerializable("fragment", new LSBackupOperationFragment());
            } else {
                bundle.putSerializable("fragment", new LSBackupFragment());
            }
            intent.putExtras(bundle);
            PendingIntent p = PendingIntent.getActivity(service, 0, intent, 0);
            NotificationManager notificationManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(service);
            builder.setContentIntent(p);
            builder.setSmallIcon(R.drawable.icon_about_logo);
            builder.setTicker("亲，该备份数据啦！");
            builder.setContentTitle(String.format("%s备份提示", "生意如何进销存"));
            builder.setContentText("亲，您有一段时间没有备份了，赶紧备份吧！");

            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);

            Notification notification = null;
            // build() exists from API 16; older releases only offer getNotification().
            if (Build.VERSION.SDK_INT >= 16) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            // The current time cut to int gives each reminder a new id, so it is added beside
            // earlier notifications instead of replacing them.
            int id = (int) System.currentTimeMillis();
            notificationManager.notify(id, notification);
        }

    }
}
