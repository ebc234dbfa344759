package com.umeng.message;

// Stand-in for the Umeng push agent: no push server is reached here; the user's push settings
// (on/off, sound, vibrate) are kept in the app's preferences so the settings screen reads them back.

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {

    private static final String PREFS = "push_agent";

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Every agent reads and writes the same preferences, so a new one per call is enough.
     */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    /**
     * Counts an app start for push statistics, which are not kept here.
     */
    public void onAppStart() {
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public void enable() {
        prefs.edit().putBoolean("enabled", true).apply();
    }

    public void disable() {
        prefs.edit().putBoolean("enabled", false).apply();
    }

    /**
     * 1 = on, 2 = off, 0 = never set.
     */
    public int getNotificationPlaySound() {
        return prefs.getInt("sound", 0);
    }

    public void setNotificationPlaySound(int value) {
        prefs.edit().putInt("sound", value).apply();
    }

    /**
     * 1 = on, 2 = off, 0 = never set.
     */
    public int getNotificationPlayVibrate() {
        return prefs.getInt("vibrate", 0);
    }

    public void setNotificationPlayVibrate(int value) {
        prefs.edit().putInt("vibrate", value).apply();
    }
}
