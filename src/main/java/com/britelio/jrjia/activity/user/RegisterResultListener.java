/*
 * Handles the register-finish response in the same way as the login handler. A token-failure flag
 * refreshes the config and sends the request again through RegisterTokenRefreshListener. An OK
 * status saves the new account's token, expiry and profile fields and then calls
 * jumpAfterRegister. Flag 3101 sends the user back to the phone-number step.
 */
package com.britelio.jrjia.activity.user;

import android.content.Intent;

import com.britelio.jrjia.common.models.RegisterConfig;
import com.britelio.jrjia.common.models.event.RegisterEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;

class RegisterResultListener implements ResponseListener {

    final RegisterFinishActivity activity;


    RegisterResultListener(RegisterFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String flag, String message) {

        // 令牌失败
        if (flag.equals("2003")) {
            UserSession.fetchSysConfig(activity, new RegisterTokenRefreshListener(this));
            // Returns early so that a token-failure response is not read as a registration result.
            return;
        }

        if (status != null && status.equalsIgnoreCase("OK")) {

            // The result is cast only after the OK check, unlike the login handler.
            RegisterConfig registerConfig = (RegisterConfig) result;
            PrefsUtil.putString(activity, "userid", registerConfig.userId + "");
            PrefsUtil.putString(activity, "token", registerConfig.token);
            UserSession.userId = registerConfig.userId + "";
            UserSession.mobile = activity.mobile;
            ApiConfig.token = registerConfig.token;

            PrefsUtil.putLong2(activity, "tokenvalidperiod", CommonUtil.minutesToMillis(registerConfig.tokenValidPeriod));
            // The expiry is the current time plus the converted period, the same rule that login
            // uses.
            PrefsUtil.putLong2(activity, "tokendeadtime", System.currentTimeMillis() + CommonUtil.minutesToMillis(registerConfig.tokenValidPeriod));

            PrefsUtil.putString(activity, "mobile", activity.mobile);

            PrefsUtil.putString(activity, "login_id", registerConfig.loginId);
            PrefsUtil.putString(activity, "id_Number", registerConfig.idNumber);
            // Only the masked name is stored here; realName_all is not written on this path.
            PrefsUtil.putString(activity, "realName", CommonUtil.maskName(registerConfig.realName));
            PrefsUtil.putInt(activity, "type", registerConfig.type);
            PrefsUtil.putInt(activity, "isApproved", registerConfig.isApproved);
            PrefsUtil.putInt(activity, "hasBankcard", registerConfig.hasBankcard);
            // isfirstinto is set only on this register path, not by the login handler.
            PrefsUtil.putBoolean(activity, "isfirstinto", true);
            PrefsUtil.putString(activity, "isSetTradePsw", "" + registerConfig.hasTradePasswd);

            // 身份证号和姓名都不为空时，记录为已认证
            if (!CommonUtil.isBlank(registerConfig.idNumber) && !CommonUtil.isBlank(registerConfig.realName)) {
                PrefsUtil.putBoolean(activity, "user_auth_state", true);
            }
            // login_state is written before the event and the jump, so a freshly registered user
            // counts as logged in.
            PrefsUtil.putBoolean(activity, "login_state", true);

            BusProvider.post(new RegisterEvent(true));

            // 从注册成功之后进入
            activity.jumpAfterRegister();
        } else if (message != null) {
            // Flag 3101 shows the server message, reopens the phone-number screen and closes this
            // one. The button is still re-enabled below.
            if (flag.equals("3101")) {
                ToastUtil.show(activity, message);
                activity.startActivity(new Intent(activity, RegisterTelePhoneActivity.class));
                activity.finish();
            }
            activity.finishButton.setEnabled(true);
        }
    }
}
