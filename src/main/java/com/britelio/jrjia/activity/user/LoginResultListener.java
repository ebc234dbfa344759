/*
 * Handles the login response. A token-failure flag refreshes the system config and, through
 * LoginTokenRefreshListener, sends the login again. Otherwise an OK status stores the returned
 * account fields both in preferences and in the static UserSession and ApiConfig state, posts a
 * RegisterEvent on the bus and lets the activity navigate. Any other status only re-enables the
 * login button.
 */
package com.britelio.jrjia.activity.user;

import com.britelio.jrjia.common.models.LoginConfig;
import com.britelio.jrjia.common.models.event.RegisterEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.LoadingDialog;

class LoginResultListener implements ResponseListener {
    final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String flag, String message) {
        // 令牌失败
        if (flag.equals("2003")) {
            // The loading dialog is not dismissed on this branch, because the login request is
            // sent again once the config has loaded.
            UserSession.fetchSysConfig(activity, new LoginTokenRefreshListener(this));
        } else {
            LoadingDialog.dismiss();
            // The cast runs before the status check, so any non-null result on a non-token
            // response must be a LoginConfig.
            LoginConfig loginconfig = (LoginConfig) result;
            if (status != null && status.equalsIgnoreCase("ok")) {
                PrefsUtil.putString(activity, "userid", loginconfig.userId + "");
                UserSession.userId = loginconfig.userId + "";
                UserSession.mobile = activity.mobile;
                ApiConfig.token = loginconfig.token;
                PrefsUtil.putString(activity, "token", loginconfig.token);
                PrefsUtil.putLong2(activity, "tokenvalidperiod", CommonUtil.minutesToMillis(loginconfig.tokenValidPeriod));
                // The period is kept both as a length and, added to the current time, as an
                // absolute expiry: a login at time t with period p expires at t +
                // minutesToMillis(p).
                PrefsUtil.putLong2(activity,
                        "tokendeadtime",
                        System.currentTimeMillis() + CommonUtil.minutesToMillis(loginconfig.tokenValidPeriod));
                PrefsUtil.putString(activity, "mobile", activity.mobile);
                PrefsUtil.putString(activity, "login_id", loginconfig.loginId);
                PrefsUtil.putString(activity, "id_Number", loginconfig.idNumber);
                // realName holds the masked form, while realName_all keeps the full name.
                PrefsUtil.putString(activity, "realName", CommonUtil.maskName(loginconfig.realName));
                PrefsUtil.putString(activity, "realName_all", loginconfig.realName);
                DebugLog.logMessage(loginconfig.realName);
                PrefsUtil.putInt(activity, "type", loginconfig.type);
                PrefsUtil.putInt(activity, "isApproved", loginconfig.isApproved);
                PrefsUtil.putInt(activity, "hasBankcard", loginconfig.hasBankcard);
                PrefsUtil.putString(activity, "isSetTradePsw", "" + loginconfig.hasTradePasswd);
                // 身份证号和姓名都不为空时，记录为已认证
                if (!CommonUtil.isBlank(loginconfig.idNumber) && !CommonUtil.isBlank(loginconfig.realName)) {
                    // This branch only ever sets the flag, so a blank name or ID leaves any
                    // earlier stored value unchanged.
                    PrefsUtil.putBoolean(activity, "user_auth_state", true);
                }
                // Tells subscribers that a session now exists before the activity leaves the login
                // screen.
                BusProvider.post(new RegisterEvent(true));
                PrefsUtil.putBoolean(activity, "login_state", true);
                activity.jumpAfterLogin();
            } else {
                // A non-OK status has already dismissed the dialog above; the server message is
                // not shown here.
                activity.loginButton.setEnabled(true);
            }
        }
    }
}
