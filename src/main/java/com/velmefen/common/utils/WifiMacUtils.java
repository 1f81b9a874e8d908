/*
 * Reads the Wi-Fi adapter's MAC address as lowercase hex without colons. If the first read is
 * empty, it switches Wi-Fi on when it was off and polls again up to loopCounter times. Afterwards
 * it switches Wi-Fi back off, but only if it was the one that turned it on.
 */
package com.velmefen.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiMacUtils {

    /**
     * 获取Wifi网卡MAC地址。读取失败时会临时打开Wifi并重试，结束后恢复Wifi状态。
     *
     * @param loopCounter
     *            读取失败后读取mac的重试次数。
     * @return Wifi网卡MAC地址，读取失败时可能为null。
     */
    public static String getWifiMacAddress(Context context, int loopCounter) {
        if (context == null) {
            return null;
        }
        WifiManager wifiMan = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        String mac = readMacAddress(wifiMan);
        if (isEmptyString(mac)) {
            boolean needToDisable = enableWifi(wifiMan);
            for (int i = 0; i < loopCounter; i++) {
                // There is no sleep before the first retry, so the longest wait is (loopCounter -
                // 1) × 100 ms; a loopCounter of 0 returns the first, empty result.
                if (i != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mac = readMacAddress(wifiMan);
                if (!isEmptyString(mac)) {
                    break;
                }
            }
            if (needToDisable) {
                disableWifi(wifiMan);
            }
            return mac;
        }

        return mac;
    }

    /**
     * Returns true only when this call switched Wi-Fi on, telling the caller to undo it; an
     * adapter that is already enabled or enabling is left alone.
     */
    private static boolean enableWifi(WifiManager wifiMan) {
        boolean neeDisable = false;
        if (wifiMan != null) {
            int state = wifiMan.getWifiState();
            if (state == WifiManager.WIFI_STATE_ENABLED
                    || state == WifiManager.WIFI_STATE_ENABLING) {
                neeDisable = false;
            } else {
                wifiMan.setWifiEnabled(true);
                neeDisable = true;
            }
        }
        return neeDisable;
    }

    private static boolean isEmptyString(String input) {
        return input == null || input.length() == 0;
    }

    private static String toLowerCaseOrNull(String input) {
        if (isEmptyString(input)) {
            return null;
        } else {
            return input.toLowerCase();
        }
    }

    private static void disableWifi(WifiManager wifiMan) {
        if (wifiMan != null) {
            wifiMan.setWifiEnabled(false);
        }
    }

    private static String readMacAddress(WifiManager am) {
        String mac = null;
        if (am != null) {
            WifiInfo wifiInfo = am.getConnectionInfo();
            if (wifiInfo != null) {
                String m = wifiInfo.getMacAddress();
                if (!isEmptyString(m)) {
                    // Colons are removed and the text is trimmed before the case change, so
                    // "0A:1B" becomes "0a1b"; text that trims to nothing becomes null.
                    mac = toLowerCaseOrNull(m.replaceAll(":", "").trim()
                                .toUpperCase());
                }
            }
        }
        return mac;
    }


}
