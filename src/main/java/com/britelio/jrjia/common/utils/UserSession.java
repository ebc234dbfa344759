/*
 * Holds the signed-in user's session in static fields backed by PrefsUtil. Token, user id, mobile,
 * private key and login state are loaded lazily from preferences and cached. When the stored
 * deadline and period show the token is stale, the token getters post a refresh whose callback
 * stores the new token and resumes the caller later. requestToken also lets only one such refresh
 * run at a time, using a flag and a queue of waiting callbacks. logout clears the cached fields,
 * the stored values and that queue.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.britelio.jrjia.JrjiaApplication;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.callback.SessionCallback;
import com.britelio.jrjia.common.models.SysConfig;
import com.britelio.jrjia.common.models.TokenConfig;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserSession {

    public static String privateKey;
    public static boolean loggedIn;
    /**
     * Callbacks waiting on an in-flight requestToken refresh. The queue is emptied when the
     * refresh succeeds or fails, or when the user logs out.
     */
    static ArrayList<ErrorCallback> pendingCallbacks = new ArrayList<ErrorCallback>();
    static boolean tokenRefreshing = false ;//避免令牌重复获取的一个标志
    public static String userId;
    public static String mobile;

    public static String getToken(Context context, ErrorCallback callback) {
        long currentTime = System.currentTimeMillis();
        long tokenvalidperiod = PrefsUtil.getLong2(context, "tokenvalidperiod", 0);
        long tokendeadtime = PrefsUtil.getLong2(context, "tokendeadtime", 0);
        String token = "";
        // Refreshes when the deadline has passed or when the time left is at least a full period.
        // Unset values read as 0, so any current time forces a refresh. With period 1,800,000 and
        // deadline 2,800,000, time 1,500,000 leaves 1,300,000 and uses the cache, while a clock
        // set back to 900,000 leaves 1,900,000 and refreshes.
        if (currentTime >= tokendeadtime || (tokendeadtime - currentTime) >= tokenvalidperiod) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("ctype", "4");
            params.put("tk", getCachedToken());
            params.put("uid", UserSession.getUserId(context));
            params.put("udid", CommonUtil.getUdid(context));
            params.put("ver", CommonUtil.getVersionName(context));
            params.put("devtoken", getDeviceToken(context));

            NetRequests.requestPost(false, "updateToken",
                    ApiConfig.CODE_12004,
                    new TokenRefreshCallback(context, callback),
                    new TokenRefreshErrorHandler(context),
                    ApiConfig.getRefreshTokenUrl(), ApiConfig.getRefreshTokenUrl(),
                    TokenConfig.class, params);
        } else {
            token = getCachedToken();
        }
        // Returns "" while a refresh is posted; the caller gets the new token only when it is
        // called back through initRootLayout.
        return token;
    }

    /**
     * 令牌请求，刷新进行中时将回调加入等待队列
     */
    public static String requestToken(Context context, ErrorCallback callback) {
        String token ="";
        // While a refresh is running the callback is only queued and "" is returned. The callback
        // is resumed by QueuedTokenRefreshCallback or dropped on failure.
        if (tokenRefreshing){
            UserSession.pendingCallbacks.add(callback);
        }else{
            long currentTime = System.currentTimeMillis();
            long tokenvalidperiod = PrefsUtil.getLong2(context, "tokenvalidperiod", 0);
            long tokendeadtime = PrefsUtil.getLong2(context, "tokendeadtime", 0);
            if (currentTime >= tokendeadtime || (tokendeadtime - currentTime) >= tokenvalidperiod) {
                // Set before posting so concurrent callers queue instead of starting another
                // refresh; getToken neither checks nor sets this flag.
                tokenRefreshing = true ;
                Map<String, String> params = new HashMap<String, String>();
                params.put("ctype", "4");
                params.put("tk", getCachedToken());
                params.put("uid", UserSession.getUserId(context));
                params.put("udid", CommonUtil.getUdid(context));
                params.put("ver", CommonUtil.getVersionName(context));
                params.put("devtoken", getDeviceToken(context));

                NetRequests.requestPost(false, "updateToken",
                        ApiConfig.CODE_12004,
                        new QueuedTokenRefreshCallback(context, callback),
                        new QueuedTokenErrorHandler(context),
                        ApiConfig.getRefreshTokenUrl(), ApiConfig.getRefreshTokenUrl(),
                        TokenConfig.class, params);
            } else {
                token = getCachedToken();
            }
        }
        return token ;
    }

    public static String getCachedToken() {
        if (TextUtils.isEmpty(ApiConfig.token)) {
            // Loaded through the application instance, so no caller context is needed. An empty
            // stored value means the preferences are read again on every call.
            ApiConfig.token = PrefsUtil.getString(JrjiaApplication.getInstance(),
                    "token", "");
        }

        return ApiConfig.token;
    }

    public static void fetchSysConfig(Context context, SessionCallback listener) {
        // With no network nothing is sent and the listener is never called.
        if(CommonUtil.isNetworkConnected(context)){
            Map<String, String> params = new HashMap<String, String>();
            params.put("ctype", "4");
            params.put("udid", CommonUtil.getUdid(context));
            params.put("ver", CommonUtil.getVersionName(context));

             NetRequests.requestPost(false, "application",
                     ApiConfig.CODE_10001,
                     new SysConfigCallback(context, listener),
                     new SysConfigErrorHandler(context),
                     ApiConfig.getSysConfigUrl(), ApiConfig.getSysConfigUrl(),
                     SysConfig.class, params);
        }
    }

    public static boolean isLoggedIn(Context context) {
        // Only true is cached, so while logged out each call reads login_state from preferences
        // again.
        if (!loggedIn) {
            loggedIn = PrefsUtil.getBoolean(context, "login_state", false);
        }
        return loggedIn;
    }

    public static String getUserId(Context context) {
        if (CommonUtil.isBlank(userId)) {
            userId = PrefsUtil.getString(context, "userid", "");
        }
        return userId;
    }

    public static String getMobile(Context context) {
        if (CommonUtil.isBlank(mobile)) {
            mobile = PrefsUtil.getString(context, "mobile", "");
        }
        return mobile;
    }


    public static String getPrivateKey(Context context) {
        if (CommonUtil.isBlank(privateKey)) {
            privateKey = PrefsUtil.getString(context, "privateKey", "");
        }
        return privateKey;
    }

    /**
     * 获取 Device Token，未保存时取友盟注册 ID
     */
    public static String getDeviceToken(Context context) {
        String originDeviceToken = PrefsUtil.getString(context, Constants.KEY_DEVICE_TOKEN, "");
        if (CommonUtil.isBlank(originDeviceToken)) {
            // Falls back to the Umeng registration id when no device token is stored; the fallback
            // value is not saved.
            originDeviceToken = UmengRegistrar.getRegistrationId(context);
        }
        return originDeviceToken;
    }

    public static String getGestureKey(Context context) {
        // Always rereads the stored user id and overwrites the cached one. For id 42 the key is
        // "42_gesture", and with no stored id it is "_gesture".
        userId = PrefsUtil.getString(context, "userid", "");
        return userId + "_gesture";
    }

    public static String getFlagKey(Context context) {
        userId = PrefsUtil.getString(context, "userid", "");
        return userId + "_flag";
    }
    public static void logout(Context context){
        // Each field is cleared in both memory and preferences, so the lazy getters cannot reload
        // the old values.
        PrefsUtil.putBoolean(context, "user_auth_state",false);
        PrefsUtil.putBoolean(context,"login_state",false);
        loggedIn = false;
        ApiConfig.token = "" ;
        PrefsUtil.putString(context,"token","");
        userId = "";
        PrefsUtil.putString(context,"userid", "");
        mobile = "";
        PrefsUtil.putString(context, "mobile", "");
        // 刷新失败（含 3102）都会走到这里：放开令牌刷新标志，丢弃等待中的请求
        tokenRefreshing = false;
        pendingCallbacks.clear();
    }
}
