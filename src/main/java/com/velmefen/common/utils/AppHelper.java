/*
 * Static helpers for rounding and formatting numbers, building and parsing dates, converting units
 * by screen density, checking the network and Wi-Fi, validating input and deleting files. The
 * validators return an empty string when input passes and a localized message otherwise. Resources
 * and system services come from the MWApp singleton.
 */
package com.velmefen.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.velmefen.common.R;
import com.velmefen.common.app.MWApp;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 应用程序常用方法类。
 */
public class AppHelper {

    /**
     * 对double类型数据指定精度保留，所得结果取最接近的数字。
     *
     * @param d            原始数据。
     * @param scale        指定精度。
     * @param roundingMode the rounding mode to apply.
     */
    public static double roundDouble(double d, int scale,
                                     int roundingMode) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below, rounds with HALF_UP to 2.67.
        BigDecimal bd = new BigDecimal(d);
        return bd.setScale(scale, roundingMode).doubleValue();
    }

    /**
     * 将指定的字符串转换成double类型。转换失败时，返回or指定的数。
     * @param str 字符串。
     * @param or  转换失败时默认返回值。
     */
    public static double parseDoubleOr(String str, double or) {
        try {
            // Grouping commas are stripped first, so "1,234.5" parses as 1234.5; null or bad text
            // leaves or unchanged.
            or = Double.parseDouble(str.replaceAll(",", ""));
        } catch (Exception e) {
            ;
        }
        return or;
    }


    /**
     * 获取指定月的天数。
     *
     * @param year 年份。
     * @param month 月份，1月为0。
     */
    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Setting day 1 stops a later day of the current month from rolling the date into the next
        // month before the maximum is read; month 1 gives 28 or 29.
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 像素转换成dp单位。
     *
     * @param context Context。
     * @param value   像素值。
     */
    public static int pxToDp(Context context, float value) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        // Adding 0.5 before truncation rounds positive results, e.g. 31 px at density 2 gives 15.5
        // + 0.5, which truncates to 16.
        return (int) (value / dm.density + 0.5f);
    }

    //根据图片名称获取图片ID
    public static int getDrawableId(String imageName) {
        // getIdentifier returns 0 when no drawable has that name, the same value as for a null
        // name.
        return imageName == null ? 0 : MWApp.getInstance().getResources().getIdentifier(
                imageName, "drawable", MWApp.getInstance().getPackageName());
    }

    public static int parseIntOr(String s, int or) {
        try {
            // Null, empty or non-integer text such as "1.5" keeps or.
            or = Integer.parseInt(s);
        } catch (Exception e) {
            ;
        }
        return or;
    }

    /**
     * 日期比较，并返回结果。
     *
     * @param d1 日期1。
     * @param d2 日期2。
     * @return 与方法Calendar.compareTo相同，若比较的两日期相同，返回0，
     * 第一个日期早于第二个日期时返回负数，反之返回正数。
     */
    public static int compareDates(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return c1.compareTo(c2);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /*
    ** 获取货币小数字符串格式，先保留两位小数，不足两位补0 (e.g.1.2 -> 1.20)
     */
    public static String formatMoney(double d) {
        String strMoney;
        DecimalFormat formatter = new DecimalFormat("#,##0.00");
        // Rounds first with roundMoney, then adds grouping and two decimals, so 1234.5 becomes
        // "1,234.50".
        strMoney = formatter.format(AppHelper.roundMoney(d));

        // A small negative such as -0.001 rounds to negative zero and would otherwise print with a
        // sign.
        if (strMoney.equals("-0.00"))
            strMoney = "0.00";
        return strMoney;
    }

    public static String getString2(int id) {
        return MWApp.getInstance().getString(id);
    }

    /**
     * 指定格式获取日期的字符串。
     */
    public static String formatDate(String format, java.util.Date d) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(d);
    }

    public static String formatDateDay(java.util.Date d) {
        // Digits are not pattern letters, so the midnight part is written out literally after the
        // date.
        return formatDate("yyyy-MM-dd 00:00:00.000", d);
    }

    /**
     * 创建日期。
     */
    public static Date buildDate(int year, int month, int dayOfYear, int hour,
                                 int minute, int second) {
        // Fields are set on a calendar that holds the current time, so the milliseconds carry over
        // from now.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_YEAR, dayOfYear);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        return c.getTime();
    }


    /**
     * 指定格式，将字符串转换成日期。
     * 若转换失败，返回null。
     */
    public static Date parseDate(String format, String source) {
        // The deprecated Date constructor counts years from 1900 and months from 0.
        return parseDateOr(format, source, new Date(70, 0, 1));
    }

    /**
     * 指定格式，将字符串转换成日期。
     * 字符串为空时返回指定的日期，转换失败时返回null。
     */
    public static Date parseDateOr(String format, String source, Date or) {
        try {
            // Checking "".equals(source) first cannot throw on null. For null or empty text the
            // result is or as passed in, and only a failed parse gives null.
            if ("".equals(source) || source == null) {
                parseDateTime(or);
            } else {
                or = new SimpleDateFormat(format).parse(source.toString());
            }
        } catch (ParseException e) {
            or = null;
            e.printStackTrace();
        }
        return or;
    }

    /**
     * 在指定日期上增加或减少时间，并取得结果。
     * 某个字段为负数时表示减少时间。
     *
     * @param d            指定日期。
     * @param year        年。
     * @param month        月。
     * @param dayOfMonth 日。
     * @param hour        时。
     * @param minute    分。
     * @param second    秒。
     */
    public static Date addDate(Date d, int year, int month,
                               int dayOfMonth, int hour, int minute, int second) {
        // A null date yields the current time with no offsets applied.
        if (d == null) {
            d = new Date();
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Fields are added largest first, and Calendar.add clamps the day, so adding one month
            // to a 31st lands on the last day of a shorter month.
            c.add(Calendar.YEAR, year);
            c.add(Calendar.MONTH, month);
            c.add(Calendar.DAY_OF_YEAR, dayOfMonth);
            c.add(Calendar.HOUR_OF_DAY, hour);
            c.add(Calendar.MINUTE, minute);
            c.add(Calendar.SECOND, second);
            d = c.getTime();
        }
        return d;
    }

    /**
     * WIFI网络时直接执行task；其他网络时，显示用户确认对话框，
     * 用户选择确定则执行task；无网络时不执行。
     */
    public static void confirmNonWifi(Context context, DialogInterface.OnClickListener task) {
        if (isNetworkAvailable()) {
            // On Wi-Fi the task runs at once with a null dialog and which set to 0, so task must
            // not use its dialog argument.
            if (isWifiConnected())
                task.onClick(null, 0);
            else
                new AlertDialog.Builder(context).setTitle("")
                        .setMessage(R.string.is_nonwifi_hint)
                        .setPositiveButton(R.string.ok, task)
                        .setNegativeButton(R.string.cancel, new CancelClickListener())
                        .show();
        }
    }

    /**
     * 读取系统设置中是否允许安装非手机市场应用。
     *
     * @return 未允许时返回true，否则返回false。
     */
    public static boolean isUnknownSourcesAllowed() {
        // Returns true when the secure setting reads 0, or when it is absent, since 0 is the
        // default passed in.
        return Settings.Secure.getInt(MWApp.getInstance().getContentResolver(),
                "install_non_market_apps", 0) == 0;
    }

    /**
     * 删除指定文件或目录（含目录下所有文件）。
     */
    public static boolean deleteRecursive(File dir) {
        // Children are deleted depth first, and the walk stops at the first failure, leaving the
        // remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static int getColor2(int id) {
        return MWApp.getInstance().getResources().getColor(id);
    }

    /**
     * dp转换成像素单位。
     *
     * @param context Context。
     */
    public static int dpToPx(Context context, float value) {
        float f = getDisplayMetrics2(context).density;
        // 11 dp at density 1.5 gives 16.5 + 0.5, which truncates to 17.
        return (int) (value * f + 0.5f);
    }

    public static String formatDecimal(double d) {
        // Turns negative zero into 0, so it prints as "0" rather than "-0".
        if (d == 0) d = Math.abs(d);

        // Formats with grouping and up to four decimals, dropping trailing zeros, so 1234.50 gives
        // "1,234.5".
        DecimalFormat formatter = new DecimalFormat("#,##0.####");
        return formatter.format(d);
    }

    /**
     * 将字符串转换成yyyy-MM-dd格式的日期。
     * 若转换失败，返回null。
     */
    public static Date parseDateDashed(String source) {
        return parseDate("yyyy-MM-dd", source.toString());
    }

    public static Date parseDateFormat(String format, java.util.Date d) {
        try {
            SimpleDateFormat df = new SimpleDateFormat(format);

            // Formatting and then parsing with the same pattern drops whatever the pattern lacks;
            // with "yyyy-MM-dd" the time of day becomes midnight.
            return df.parse(formatDate(format, d));
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDateTime(Date date) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            // The day string ends in a literal midnight that the full pattern can parse, giving
            // local midnight of that day.
            return df.parse(formatDateDay(date));

        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 判断网络是否连接。
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo2();
        if (info != null) {
            // An active network whose extra info is the "noConnectivity" marker counts as
            // unavailable.
            return !"noConnectivity".equals(info.getExtraInfo());
        }
        return false;
    }

    /**
     * 正则匹配。
     *
     * @param pattern 表达式。
     * @param input   校验的文本。
     * @return 文本是否与表达式匹配，
     */
    public static boolean matchesPattern(String pattern, String input) {
        // matches() requires the whole input to fit, case-insensitively; the pattern is compiled
        // again on each call.
        return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(
                input).matches();
    }

    /**
     * 将dp为单位的数值转换成像素单位。
     *
     * @param context Context。
     */
    public static int dimensionToPx(Context context, float value) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        // applyDimension's result is truncated, so 11 dp at density 1.5 gives 16, one less than
        // dpToPx returns.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, dm);
    }

    public static String formatShortDecimal(double d) {
        // No grouping is applied, so 1234.5 gives "1234.5".
        DecimalFormat formatter = new DecimalFormat("###0.####");
        return formatter.format(d);
    }

    /**
     * 校验邮件地址格式。
     *
     * @param value 值。
     */
    public static String validateEmail(String value) {
        String message = "";

        if (!((value == null) || (value.length() == 0))) {
            // Non-empty input must be 5 to 50 characters long before the pattern is tried.
            if ((value.length() < 5) || (value.length() > 50)) {
                message = getString2(R.string.email_length_invalid);
            } else {
                String patternEmail = "[a-zA-Z0-9_\\.\\-]+@([a-zA-Z0-9_\\-]+\\.)+[a-zA-Z0-9_\\-]+";
                if (!matchesPattern(patternEmail, value)) {
                    message = getString2(R.string.email_format_invalid);
                }
            }
        } else {
            message = getString2(R.string.please_input_email);
        }

        return message;
    }

    /**
     * 判断WIFI是否连接。
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo2();
        // getActiveNetworkInfo returns null when no network is active, which reads as not Wi-Fi.
        return (info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * @see android.net.ConnectivityManager#getActiveNetworkInfo()
     */
    public static NetworkInfo getActiveNetworkInfo2() {
        ConnectivityManager cm = (ConnectivityManager) MWApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 格式化数字，若小数部分为零保留整数部分，否则保留小数点后面两位。
     */
    public static String formatNumber(double d) {
        long l = (long) d;
        // Whole values print without decimals and others with two: 3.0 gives "3", and 3.456 gives
        // "3.46".
        return l == d ? String.format("%1$d", l) : String.format("%1$.2f", d);
    }

    /*
   ** 姓名格式：长度2~16，不能是全数字。
    */
    public static String validateName(String value) {
        String message = "";
        if (!((value == null) || (value.length() == 0))) {
            // Lengths 2 to 16 pass this check; input made only of digits, such as "12", is then
            // rejected.
            if (!(value.length() < 2) && !(value.length() > 16)) {
                //不能是全数字
                String patternNum = "\\d+";
                if (matchesPattern(patternNum, value))
                    message = getString2(R.string.name_can_not_be_a_full_number);
            } else {
                message = getString2(R.string.name_length_invalid);
            }
        } else {
            message = getString2(R.string.please_input_name);
        }

        return message;
    }

    /**
     * 对double类型数据保留两位小数，所得结果取最接近的数字。
     */
    public static double roundMoney(double value) {
        // HALF_DOWN sends an exact tie down, so 0.125, which a double holds exactly, becomes 0.12.
        return roundDouble(value, 2, BigDecimal.ROUND_HALF_DOWN);
    }

    /**
     * 检测手机或固定电话格式。
     */
    public static String validatePhone(String value) {
        String message = "";

        if (!((value == null) || (value.length() == 0))) {
            //手机(1开头共11位)+固话(7，8位、带区号或不带)
            String patternPhone = "1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}";
            if (!matchesPattern(patternPhone, value))
                message = getString2(R.string.phone_format_invalid);
        } else {
            message = getString2(R.string.please_input_phone);
        }

        return message;
    }
}
