/*
 * Holds the application Context in a static field and exposes helpers for resources, screen width,
 * the cache directory, package version and a channel metadata value. initContext must run first,
 * because every other helper reaches the context through getContext and would dereference null.
 */
package com.britelio.jrjia.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

public class AppUtils {

    private static Context context;

    private AppUtils() {
    }

    public static void initContext(Application app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * Reads the width from the WindowManager's default display, while getScreenWidthPixels reads
     * DisplayMetrics.widthPixels from resources; these are two separate sources.
     */
    public static int getScreenWidth() {
        return ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static File getCacheDir() {
        return getContext().getCacheDir();
    }

    public static Resources getResources()
    {
        return getContext().getResources();
    }

    public static DisplayMetrics getDisplayMetrics()
    {
        return getResources().getDisplayMetrics();
    }

    public static int getScreenWidthPixels()
    {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Looks up this app's own PackageInfo with no flags and returns its version name;
     * getVersionCode repeats the same lookup to return the version code.
     */
    public static String getVersionName() {


        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return packageInfo.versionName;
    }

    public static int getVersionCode() {

        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return packageInfo.versionCode;
    }

    /**
     * Cached channel value; it is kept across calls only once it is non-empty.
     */
    private static String channel;
    /**
     * Reads the UMENG_CHANNEL meta-data entry of this application. While the cached result is null
     * or empty, each call looks it up again, and a NameNotFoundException leaves it unchanged.
     */
    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            try {
                PackageManager pm=getContext().getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return channel;
    }



}
