/*
 * Tests resetting a forgotten login password, reached from the login screen's forgotten-password
 * link. On success, an SMS code and a new password update the store's password, show a toast and
 * open a login screen where the new password works. On failure, an unregistered phone gets no
 * code, and a wrong code leaves the password and the screen unchanged.
 */
package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.utils.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class RetrieveLoginPswActivityTest extends ServerTestCase {

    RetrieveLoginPswActivity openFromLogin() throws Exception {
        // Going through LoginActivityTest.open makes sure the key has been fetched before the
        // reset screen sends anything.
        LoginActivity login = LoginActivityTest.open(new Intent());
        login.findViewById(R.id.forget_pass).performClick();
        return next(login, RetrieveLoginPswActivity.class);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        Store.User user = server.store.addUser("13800138000", "secret1");
        RetrieveLoginPswActivity activity = openFromLogin();
        type(activity.findViewById(R.id.et_phone_number), "13800138000");
        activity.findViewById(R.id.et_authentication_code).findViewById(R.id.tv_code).performClick();
        waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(activity.findViewById(R.id.et_authentication_code), server.store.smsCode("13800138000", "1"));
        type(activity.findViewById(R.id.et_enter_new_psw), "newpass1");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Success finishes the screen. The test then reads the password straight from the store's
        // user object returned by addUser.
        waitFor("the reset", activity::isFinishing);

        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", user.password);
        // The reset screen hands over to a fresh LoginActivity, which is used to prove the new
        // password logs in.
        LoginActivity again = next(activity, LoginActivity.class);
        LoginActivityTest.logIn(again, "13800138000", "newpass1");
        waitFor("the login", again::isFinishing);
        assertTrue(UserSession.isLoggedIn(again));
    }

    @Test
    public void anUnknownPhoneGetsNoCodeAndAWrongCodeChangesNothing() throws Exception {
        Store.User user = server.store.addUser("13800138000", "secret1");
        RetrieveLoginPswActivity activity = openFromLogin();
        type(activity.findViewById(R.id.et_phone_number), "13900139000");
        activity.findViewById(R.id.et_authentication_code).findViewById(R.id.tv_code).performClick();
        waitFor("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(activity.findViewById(R.id.et_phone_number), "13800138000");
        activity.findViewById(R.id.et_authentication_code).findViewById(R.id.tv_code).performClick();
        waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // "2" is typed only if the sent code is "1"; otherwise "1" is typed, so the typed code
        // never matches.
        type(activity.findViewById(R.id.et_authentication_code), "1".equals(server.store.smsCode("13800138000", "1")) ? "2" : "1");
        type(activity.findViewById(R.id.et_enter_new_psw), "newpass1");
        Button confirm = activity.findViewById(R.id.btn_confirm);
        confirm.performClick();
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The button is re-enabled only after the answer is handled, so waiting for it keeps the
        // later checks from running too early.
        waitFor("the button", confirm::isEnabled);
        assertFalse(activity.isFinishing());
        assertEquals("secret1", user.password);
    }
}
