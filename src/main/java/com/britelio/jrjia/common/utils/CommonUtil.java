/*
 * Stateless static helpers for the app: process and restart control, dp/px conversion and screen
 * data, MD5 and device identifiers, date and money formatting, input pattern checks, and masking
 * of card numbers and names. Several pairs share SharedPreferences entries through PrefsUtil in
 * the text form "key#yyyyMMdd@value". One method writes the entry (saveLuckCount, markSharedToday,
 * saveUserValue) and another reads it back (getLuckCount, isSharedToday,
 * isLuckToday/getStoredValue), so both sides must use the same key and layout. The date in these
 * entries uses the device's default time zone, so a "today" check turns false after local
 * midnight.
 */
package com.britelio.jrjia.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.britelio.jrjia.JrjiaApplication;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.StatusBarHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * True when the current process is named exactly like the package.
     */
    public static boolean isMainProcess(Context context) {
        // Looks up this pid among the running app processes; if no entry matches, the name stays
        // "" and the result is false.
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        String packageName = "";
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).pid == android.os.Process.myPid()) {
                packageName = processInfos.get(i).processName;
                break;
            }
        }
        return packageName.equals(mainProcessName);
    }

    public static void restartApp(final Context context, Bundle bundle) {
        // Uses the launch intent for this app's own package. FLAG_ACTIVITY_NEW_TASK is needed
        // because the context may be something other than an Activity. A non-null bundle rides
        // along under the key "extra_bundle".
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (null != bundle) {
            intent.putExtra("extra_bundle", bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Convert DP to PX
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 5 px at density 1.5 gives 3.33 + 0.5, which
        // truncates to 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns the default display's size in pixels as {width, height}.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static void logScreenInfo(Context c) {
        WindowManager windowManager = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        int densityDpi = displayMetrics.densityDpi;
        float density = displayMetrics.density;
        DebugLog.logMessage(" densityDpi " + densityDpi + " density "
                + density + " widthPixels " + widthPixels + " heightPixels "
                + heightPixels);
    }

    /**
     * input must be non-null. Its UTF-8 bytes are hashed to 32 uppercase hex characters. If MD5 or
     * UTF-8 is unavailable, the error is reported and digestBytes stays null, so bytesToHex
     * returns "".
     */
    public static String md5(final String input) {
        byte[] digestBytes = null;
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            byte[] buffer = input.getBytes("UTF-8");
            digestBytes = digest.digest(buffer);

        } catch (NoSuchAlgorithmException e) {
            CrashReport.postCatchedException(new Throwable(
                    "Huh, MD5 should be supported?" + e.getMessage()));
        } catch (UnsupportedEncodingException e) {
            CrashReport.postCatchedException(new Throwable(
                    "Huh, UTF-8 should be supported?" + e.getMessage()));
        }
        return bytesToHex(digestBytes);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        if (null != bytes) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff treats the signed byte as 0..255, so -1 becomes "ff" rather
                // than "ffffffff". A single digit is padded, so 0x0a becomes "0a".
                String hex = Integer.toHexString(bytes[i] & 0xff);
                if (hex.length() == 1) {
                    result.append("0").append(hex);
                } else {
                    result.append(hex);
                }
            }
        }

        return result.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Builds a UUID string from the hash codes of the telephony device ID, the SIM serial and
     * ANDROID_ID. ANDROID_ID's hash forms the most significant half. A null or empty source
     * becomes "" and so contributes hash 0. The same three inputs always give the same string.
     */
    public static String getDeviceUuid(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;

        final String deviceId = tm.getDeviceId();
        tmDevice = "" + (TextUtils.isEmpty(deviceId) ? "" : deviceId);

        final String tmSerialNumber = tm.getSimSerialNumber();
        tmSerial = "" + (TextUtils.isEmpty(tmSerialNumber) ? "" : tmSerialNumber);

        final String secureAndroidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        androidId = TextUtils.isEmpty(secureAndroidId) ? "" : secureAndroidId;

        // the shift is done on an int, so both hash codes end up in the low bits
        UUID deviceUuid = new UUID(androidId.hashCode(),
                tmSerial.hashCode() | (tmDevice.hashCode() << 32));
        return deviceUuid.toString();
    }

    /**
     * 获取UDID，本地未保存时返回安装标识
     */
    public static String getUdid(Context context) {
        // The default is "", so both a missing key and a stored empty value fall back to the
        // installation id.
        String udid = PrefsUtil.getString(context,
                "udid", "");
        if ("".equals(udid)) {
            return InstallationId.getInstallationId(context);
        } else {
            return udid;
        }
    }

    /**
     * 设置透明状态栏并着色
     */
    public static StatusBarHelper initStatusBar(Activity context, int scrimColor) {
        // The translucent-status flag lets content draw under the status bar. It only exists from
        // KitKat on; on older versions only the helper is created and tinted. The helper is
        // returned so the caller can keep adjusting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(context);
        statusBarHelper.setTintEnabled(true);
        statusBarHelper.setTintColor(scrimColor);
        return statusBarHelper;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity context) {
        int result = 0;
        // Looks up the platform's "status_bar_height" dimension; when that resource is not found,
        // 0 is returned.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static Context getAppContext() {
        return JrjiaApplication.getAppContext();
    }

    public static String getVersionName(Context context) {
        try {
            // Returns "" when the package cannot be found or no PackageInfo comes back.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (pi != null) {
                return pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("getVersionName()", Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Compares two versions part by part as numbers, so "1.10" is after "1.9"; a missing or
     * non-numeric part counts as 0. Negative, 0 or positive as v1 is before, equal to or after v2.
     */
    public static int compareVersion(String v1, String v2) {
        String[] parts1 = v1.split("\\."), parts2 = v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // The 1-9 digit limit keeps parseInt inside the int range. A part such as "2b" counts
            // as 0, so "1.2b" compares equal to "1.0".
            int n1 = i < parts1.length && parts1[i].matches("\\d{1,9}") ? Integer.parseInt(parts1[i]) : 0;
            int n2 = i < parts2.length && parts2[i].matches("\\d{1,9}") ? Integer.parseInt(parts2[i]) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }

    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            final NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // Requires both isConnected() and the CONNECTED state; a null manager or no active
            // network gives false.
            if (networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断传入的字符串是否为空白
     */
    public static boolean isBlank(String str) {
        // The literal text "null" counts as blank as well as null and "".
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        }
        // Only space, tab, CR and LF count as blank characters: "  \t" is blank, " a" is not, and
        // other whitespace characters also make the string non-blank.
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != ' ' && str.charAt(i) != '\t'
                    && str.charAt(i) != '\r' && str.charAt(i) != '\n') {
                return false;
            }
        }
        return true;
    }

    public static long minutesToMillis(long minutes) {
        // Long arithmetic because minutes is a long: 5 gives 300000.
        return minutes * (60 * 1000);
    }

    /**
     * 检测SD卡是否可用
     */
    public static boolean isSdCardMounted() {
        // True only for MEDIA_MOUNTED, so storage mounted read-only counts as not available.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 创建公共参数
     */
    public static Map<String, String> getCommonParams() {
        // A new mutable map on each call, so callers can add their own entries without affecting
        // others.
        Map<String, String> params = new HashMap<String, String>();

        params.put("ctype", "4");

        return params;
    }

    public static String formatDateMinute(long timespan) {
        // timespan is in seconds and is scaled to milliseconds for Date; formatting uses the
        // default time zone, so the same value can print differently on different devices.
        Date date = new Date(timespan * 1000);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formater.format(date);
    }

    public static String formatDateTime(long timespan) {
        Date date = new Date(timespan * 1000);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formater.format(date);
    }

    public static String formatDate(long timespan) {
        Date date = new Date(timespan * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getInviteTitle(Context mContext) {
        // Status 3 is assumed when nothing has been stored yet.
        int status = PrefsUtil.getInt(mContext, Constants.KEY_STATUS, 3);           //邀请页有礼 红包活动状态
        String title = "";
        if (status == 1) {// 进行中
            title = "邀请赚翻天-活动进行中";
        } else if (status == 2) {// 敬请期待
            title = "邀请赚翻天-敬请期待";
        } else if (status == 3) {// 已结束
            title = "邀请赚翻天-活动已结束";
        }
        // Any status other than 1, 2 or 3 gives "".
        return title;
    }

    /**
     * 检查手机号码是否合法
     */
    public static boolean isPhoneNumber(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }

        // The whole string must be 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more;
        // "13812345678" passes, and a second digit of 6 fails.
        return mobiles.matches("[1][34578]\\d{9}");
    }

    public static boolean isIdCardNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Accepts 15 to 18 characters: 14 to 17 digits, then one final digit or ASCII letter of
        // either case.
        return str.matches("[\\d]{14,17}[0-9a-zA-Z]");
    }

    public static boolean isNumericCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Whole string of 12 to 20 digits.
        return str.matches("^[\\d]{12,20}$");
    }

    public static boolean isAlphanumericPassword(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Whole string of 6 to 16 ASCII letters or digits.
        return str.matches("^[\\da-zA-Z]{6,16}$");
    }

    /**
     * 获取时间戳，单位秒
     */
    public static String getTimestamp() {
        // Whole seconds since the epoch, as text.
        long timestamp = System.currentTimeMillis() / 1000;
        return String.valueOf(timestamp);
    }

    /**
     * 保存抽奖次数
     */
    public static void saveLuckCount(Context context, String keyName, int count) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        // The entry is "keyName#yyyyMMdd@count", stored under keyName + "luckTime"; getLuckCount
        // parses exactly this layout.
        String entry = keyName + "#" + dateString.toString() + "@" + count;
        PrefsUtil.putString(context, keyName + "luckTime", entry);
    }

    /**
     * 获取抽奖次数
     */
    public static int getLuckCount(Context context, String keyName) {
        int integer = 0;
        String string = PrefsUtil.getString(context, keyName + "luckTime", "");
        if (!string.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String nowTime = sdf.format(new Date(System.currentTimeMillis())); //获取当前日期
            // The key prefix and today's date must both match, so a count saved on an earlier day
            // reads as 0. keyName must not contain '#' or '@', or the splits no longer line up.
            if (string.split("#")[0].equals(keyName) && string.split("#")[1].split("@")[0].equals(nowTime)) {
                String[] split = string.split("@");
                if (split != null && split.length > 1) {
                    String intString = split[1];
                    if (intString != null) {
                        integer = Integer.parseInt(intString);
                    }
                }
            }
        }

        return integer;
    }

    /**
     * 今日是否有过摇一摇
     */
    public static boolean isLuckToday(Context context, String keyName) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        String nowTime = keyName + "#" + dateString.toString();

        // Reads the entry stored under keyName itself, not under keyName + "luckTime". The text
        // before '@' is compared with "keyName#today". saveUserValue writes this layout when
        // keyName is the user id. An absent value splits to "" and gives false.
        String value = PrefsUtil.getString(context, keyName, "");
        String timeStr = value.split("@")[0];
        if (timeStr.equals(nowTime)) {
            return true;
        }

        return false;
    }

    /**
     * 今日是否已分享
     */
    public static boolean isSharedToday(Context context) {
        String uid = UserSession.getUserId(context);
        // Without a logged-in user id there is no key to check, so the answer is false.
        if (isBlank(uid)) {
            return false;
        }

        boolean result = false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        String nowTime = uid + "#" + dateString.toString();

        String value = PrefsUtil.getString(context,
                uid + Constants.KEY_SHARED_BY_UID, "");
        String timeStr = value.split("@")[0];
        if (timeStr.equals(nowTime)) {
            result = true;
        }

        return result;
    }

    /**
     * 标记已经分享
     */
    public static void markSharedToday(Context context) {
        String uid = UserSession.getUserId(context);
        // With a blank user id nothing is stored.
        if (isBlank(uid)) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        // Written as "uid#yyyyMMdd@shared"; isSharedToday only compares the part before '@'.
        PrefsUtil.putString(context,
                uid + Constants.KEY_SHARED_BY_UID, uid + "#" + dateString.toString() + "@"
                        + "shared");
    }

    /**
     * 按当前用户保存当日的值
     */
    public static void saveUserValue(Context context, String value) {
        // The user id is not checked here, and the entry is stored under the id itself as the
        // preference key.
        String uid = UserSession.getUserId(context);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        String entry = uid + "#" + dateString.toString()
                + "@" + value;
        PrefsUtil.putString(context, uid, entry);
    }

    /**
     * 取出按键保存的值
     */
    public static String getStoredValue(Context context, String prefsKey) {
        String result = "";
        // Checks only that the text before '#' equals prefsKey; the date is not compared, so a
        // value saved on any day is returned. The value is the text between the first and second
        // '@', so a value containing '@' comes back cut short.
        String stored = PrefsUtil.getString(context, prefsKey, "");
        if (!stored.equals("")) {
            String storedKey = stored.split("#")[0];
            if (storedKey.equals(prefsKey)) {
                String[] parts = stored.split("@");
                if (parts != null && parts.length > 1) {
                    result = parts[1];
                    if (result != null) {
                        return result;
                    }
                }
            }
        }

        return "";
    }

    /**
     * 在url中追加或替换 "uid="参数
     */
    public static String appendUid(Context context, String url) {
        // When there is a query, "&abc=1" is appended first so that the lazy "uid=.*?&" pattern
        // always finds a closing '&', even when uid is the last parameter. E.g. "a?uid=5" becomes
        // "a?uid=5&abc=1", then "a?uid=<id>&abc=1". The extra parameter stays in the returned URL.
        if (url.contains("?")) {
            url += "&abc=1";
            String urlParameter = "uid=";
            Pattern p = Pattern.compile(urlParameter + ".*?&");
            Matcher m = p.matcher(url);
            if (m.find()) {
                url = m.replaceFirst(urlParameter
                        + UserSession.getUserId(context) + "&");
            } else {
                url += "&" + urlParameter + UserSession.getUserId(context);
            }
        } else {
            // With no '?' the uid starts the query: "a" becomes "a?uid=<id>".
            url += "?uid=" + UserSession.getUserId(context);
        }

        return url;
    }

    public static String formatDecimal(float amount) {
        // Always two decimals and at least one integer digit, e.g. 0.5 gives "0.50". DecimalFormat
        // rounds half-even by default.
        DecimalFormat inputFormat = new DecimalFormat("#0.00");
        return inputFormat.format(amount);

    }

    public static String formatAmount(float amount) {
        // Uses the default locale's grouping. Only the lowest six integer digits are kept, so
        // 1234567 prints as "234,567" where commas group digits. Fractions are cut to at most two
        // places.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumIntegerDigits(6);
        nf.setMaximumFractionDigits(2);
        return nf.format(amount);
    }

    public static String formatThousands(int amount) {
        // Groups by three: 1234567 gives "1,234,567".
        DecimalFormat inputFormat = new DecimalFormat(",###,###");
        return inputFormat.format(amount);
    }

    /**
     * 屏蔽身份证
     */
    public static String maskIdCard(String idCard) {
        String newCard = "";
        if (idCard != null && !"".equals(idCard)) {
            // For 18 characters, indexes 5 to 15 become 11 asterisks, keeping the first 5 and last
            // 2. For 15 characters, indexes 5 to 12 become 8 asterisks. Any other length, null or
            // empty gives "".
            if (idCard.length() == 18) {
                String substring = idCard.substring(5, 16);
                newCard = idCard.replace(substring, "***********");
            } else if (idCard.length() == 15) {
                String substring = idCard.substring(5, 13);
                newCard = idCard.replace(substring, "********");
            }
        }

        return newCard;
    }

    /**
     * 银行卡号码,前面打"*"号,后面的四个分段显示
     */
    public static String maskBankCard(String cardNo) {
        String newCard = "";
        if (cardNo != null && !"".equals(cardNo)) {
            // Starts from two masked groups plus the last four digits. Then one '*' is prepended
            // for each length from 13 up, with a space before lengths 13, 17 and so on. A 16-digit
            // card gives "**** **** **** 1234"; a 19-digit card gives "*** **** **** **** 1234".
            // Up to 12 digits only the two groups appear.
            newCard = "**** **** " + cardNo.substring(cardNo.length() - 4);
            for (int i = 13; i <= cardNo.length(); i++) {
                if (i % 4 == 1) {
                    newCard = " " + newCard;
                }
                newCard = "*" + newCard;
            }
        }

        return newCard;
    }

    /**
     * 屏蔽名字
     */
    public static String maskName(String name) {
        String newName = name;
        // Keeps the first character and replaces each of the rest with '*', e.g. "abc" becomes
        // "a**". Blank or one-character names come back unchanged.
        if (!isBlank(name) && name.length() >= 2) {
            newName = name.substring(0, 1);
            for (int i = 0; i < name.length() - 1; i++) {
                newName += "*";
            }
        }
        return newName;
    }

    /**
     * 返回当天秒数 大概0-86400
     */
    public static float getTimeOfDaySeconds() {
        // Fractional seconds since midnight UTC, in the range 0 (inclusive) to 86400 (exclusive);
        // the local time zone is not applied.
        return (float) (System.currentTimeMillis() / 1000.0 % 86400);
    }

    public static String getUmengChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the "UMENG_CHANNEL" meta-data from the application entry; if the package
            // lookup fails, "" is returned.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        return channel;
    }

    @SuppressWarnings("static-access")
    private void forceStopApp(String pkg) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("am force-stop " + pkg + "\n");
            os.writeBytes("exit\n");
            os.flush();
        } catch (IOException e) {
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
            return;
        }

        try {
            process.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity context) {
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window has focus.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(),
                0);
    }

    /**
     * 获取meta-data
     */
    public static String getMetaDataValue(Activity activity) {
        // Returns null when the activity, the package manager or the application meta-data is
        // missing, or when the package lookup fails.
        String value = null;
        if (activity == null) {
            return null;
        }

        try {
            PackageManager pm = activity.getPackageManager();
            if (pm == null) {
                return null;
            }
            ApplicationInfo appinfo = pm.getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            if (null == appinfo || null == appinfo.metaData) {
                return null;
            }
            value = appinfo.metaData.getString("");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }
}
