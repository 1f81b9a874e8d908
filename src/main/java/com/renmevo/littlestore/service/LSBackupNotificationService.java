/*
 * Android service that owns one process-wide Timer for backup reminders. Starting the service
 * schedules a reminder task that first runs after one minute and then repeats daily. The static
 * stop helper cancels the timer and clears the app's shown notifications.
 */
package com.renmevo.littlestore.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.renmevo.littlestore.DateRangeUtils;

import java.util.Timer;

public class LSBackupNotificationService extends Service {
    /**
     * Static so the start and stop helpers share it across service instances; null means no timer
     * exists.
     */
    static Timer timer = null;

    public static void stopBackupService(Context context) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        if (timer != null) {
            timer.cancel();
            timer=null;
        }
    }

    public static void startBackupService(Context context) {
        Intent intent = new Intent(context, LSBackupNotificationService.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        Log.e("addNotification", "===========create=======");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        // A Timer cannot schedule again after cancel(), so a new one is made once
        // stopBackupService has cleared the field.
        if (null == timer) {
            timer=new Timer();
        }
        timer.schedule(new BackupReminderTask(this),60 * 1000, DateRangeUtils.MILLIS_PER_DAY); // 1分钟后开始，按周期重复执行
        return ret;
    }

}
