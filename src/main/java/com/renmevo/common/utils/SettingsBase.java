/*
 * Base for settings classes. It opens the same private "settings" preferences that PasswordStore
 * uses, through the MWApp application instance. It also builds an AppVersionInfo, and that
 * constructor's NameNotFoundException propagates out of this constructor.
 */
package com.renmevo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.velmefen.common.app.MWApp;
import com.velmefen.common.utils.AppVersionInfo;

public class SettingsBase {
    protected Context context;
    protected SharedPreferences settings;
    protected SharedPreferences.Editor editor;

    protected AppVersionInfo helper;

    public SettingsBase() throws PackageManager.NameNotFoundException {
        context = MWApp.getInstance();
        settings = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        editor = settings.edit();
        helper = new AppVersionInfo(context);
    }
}
