/*
 * Typed static get and put helpers over one private SharedPreferences file named "config". Each
 * put commits synchronously, so the value is on disk when the call returns.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    public static final String PREFS_NAME = "config";
    /**
     * Cached from the first context passed in and reused for every later call, whatever context
     * those calls pass.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putBoolean(final Context context, final String key, final boolean value) {
        // commit() blocks the calling thread on the disk write, and the success flag it returns is
        // ignored here.
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(final Context context, final String key,
                                      final boolean defaultValue) {
        // The default is returned only when the key is absent. Reading a key stored with another
        // type throws ClassCastException.
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putString(final Context context, final String key, final String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getString(final Context context, final String key,
                                    final String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putInt(final Context context, final String key, final int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(final Context context, final String key, final int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    /**
     * Longs share one key space with the other types, so writing a long to a key that is read
     * elsewhere as an int breaks that read.
     */
    public static void putLong2(final Context context, final String key, final long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong2(final Context context, final String key, final long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static void putFloat(final Context context, final String key, final float value) {
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat(final Context context, final String key,
                                  final float defaultValue) {
        return getPrefs(context).getFloat(key, defaultValue);
    }
}
