/*
 * Keeps the advanced-feature flags in memory as a process-wide singleton and syncs them with a
 * private SharedPreferences file. init must supply a Context before anything reads or writes the
 * flags. refresh reloads both flags and bumps updateCount, and activate and reset write the flag
 * and then refresh. The verification requests call ProLicenceServer on the caller's thread and
 * report start, then completion or failure, to the listener.
 */
package com.renmevo.littlestore.biz.pro.verfication;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

/*
 * 高级功能的激活状态(保存在本机的设置中)与校验
 * */
public class ActivationManager {
    // SettingsStore 使用的设置文件
    private static final String PREFS_NAME = "lsData";
    private static final String KEY_ACTIVATED = "isActivated";
    private static final String KEY_SHARED = "isShared";

    private static ActivationManager instance;

    private Context context;
    private boolean activated;
    private boolean shared;
    // 状态每次变化加一, 界面据此刷新
    private int updateCount;

    public static synchronized ActivationManager getInstance() {
        if (instance == null) {
            instance = new ActivationManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Before init, refresh does nothing, so the flags keep their false defaults.
     */
    public void refresh() {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        activated = prefs.getBoolean(KEY_ACTIVATED, false);
        shared = prefs.getBoolean(KEY_SHARED, false);
        // The counter rises on every refresh, even when neither flag changed.
        updateCount++;
    }

    public void activate() {
        saveActivated(true);
    }

    public void reset() {
        saveActivated(false);
    }

    private void saveActivated(boolean value) {
        // This dereferences context without refresh's null check, so init must run first. commit
        // writes synchronously, so the following refresh reads the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ACTIVATED, value).commit();
        refresh();
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isShared() {
        return shared;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    // 已激活时向服务器校验, 结果由 listener 处理(未支付则重置)
    public void checkPeriodically(LSProVerificationListener listener) {
        // When not activated, nothing is requested and the listener gets no callback.
        if (activated) {
            requestVerification(LSProPayCheckType.REGULAR, listener);
        }
    }

    public void requestPrice(LSProVerificationListener listener) {
        requestVerification(LSProPayCheckType.ORDER_INFO_GET, listener);
    }

    // 完成时 REGULAR/BUY 返回 LSProPayState 的 code, ORDER_INFO_GET 返回价格(分)
    public void requestVerification(LSProPayCheckType checkType, LSProVerificationListener listener) {
        listener.LSProVerificationOnStart(checkType);
        try {
            // ORDER_INFO_GET asks for the price, while REGULAR and BUY pass the type to
            // checkPayState.
            int result = checkType == LSProPayCheckType.ORDER_INFO_GET ? ProLicenceServer.getOrderPrice()
                    : ProLicenceServer.checkPayState(checkType);
            listener.LSProVerificationOnCompleted(checkType, result);
        } catch (IOException e) {
            // Only an IOException is reported, as error code -1 with its message; other exceptions
            // propagate.
            listener.LSProVerificationOnFailure(checkType, -1, e.getMessage());
        }
    }
}
