/*
 * Application class that, after the base setup, installs CrashHandler with this app, its context
 * and a new LSLogoActivity. It also holds the process-wide passwordVerified flag, which starts
 * false.
 */
package com.renmevo.littlestore;

import com.velmefen.common.app.MWApp;
import com.renmevo.common.crash.CrashHandler;
import com.renmevo.littlestore.ui.LSLogoActivity;

public class LSApp extends MWApp {
    public static boolean passwordVerified = false;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.init(this, getApplicationContext(), new LSLogoActivity());
    }
}
