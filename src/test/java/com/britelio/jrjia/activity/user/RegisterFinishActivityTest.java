/*
 * Tests the two-step registration, a phone screen followed by RegisterFinishActivity with an SMS
 * code and a password. The full-flow test enters from the login screen, while openFinish skips
 * step one by seeding the key and passing the mobile extra. The tests cover a successful
 * registration that logs the user in and opens home tab 3, and the 60-second resend countdown.
 * They also cover a wrong code, an expired code and an already registered number. They read sent
 * codes and users straight from the store.
 */
package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import stubserver.Store;

public class RegisterFinishActivityTest extends ServerTestCase {

    static final String MOBILE = "13800138000";

    /** The second step, opened by the first with the number the user typed, the key fetched at start-up. */
    static RegisterFinishActivity openFinish() {
        // The login screen normally fetches this key, so opening step two directly needs it put in
        // place first.
        PrefsUtil.putString(app(), "privateKey", ApiServer.PRIVATE_KEY);
        return open(RegisterFinishActivity.class, new Intent().putExtra("mobile", MOBILE));
    }

    @Test
    public void aNewUserRegistersThroughBothStepsWithTheSmsCodeAndIsLoggedIn() throws Exception {
        LoginActivity login = LoginActivityTest.open(new Intent().putExtra("currentPage", "activity"));
        login.findViewById(R.id.register).performClick();
        RegisterTelePhoneActivity step1 = next(login, RegisterTelePhoneActivity.class);
        assertEquals("注册即送888元理财金", text(step1, R.id.tv_register_tips));
        type(step1.findViewById(R.id.telephone), MOBILE);
        step1.findViewById(R.id.btn_next).performClick();
        RegisterFinishActivity step2 = next(step1, RegisterFinishActivity.class);
        assertEquals(MOBILE, step2.getIntent().getStringExtra("mobile"));
        step2.findViewById(R.id.rl_code).findViewById(R.id.tv_code).performClick();
        // The code is created on the server after the tap, so the test polls the store until it
        // appears before typing it.
        waitFor("the SMS code", () -> server.store.smsCode(MOBILE, "0") != null);
        type(step2.findViewById(R.id.rl_code), server.store.smsCode(MOBILE, "0"));
        type(step2.findViewById(R.id.rl_psw), "secret1");
        step2.findViewById(R.id.btn_finish).performClick();
        waitFor("the registration", step2::isFinishing);

        Store.User user = server.store.userByMobile(MOBILE);
        assertNotNull(user);
        assertEquals("secret1", user.password);
        assertTrue(UserSession.isLoggedIn(step2));
        assertEquals(String.valueOf(user.id), UserSession.getUserId(step2));
        // A completed registration also finishes step one and the login screen, so back does not
        // return to them.
        assertTrue(step1.isFinishing());
        assertTrue(login.isFinishing());
        started(step2, GestureEditActivity.class);
        Intent home = started(step2, HomeActivity.class);
        // Entering with currentPage activity, the new user should land on home tab 3 after the
        // gesture setup.
        assertEquals(3, home.getIntExtra("homeactivitytabnum", 0));
    }

    @Test
    public void theCodeButtonCountsDownSixtySecondsBeforeItCanResend() throws Exception {
        RegisterFinishActivity activity = openFinish();
        TextView code = activity.findViewById(R.id.rl_code).findViewById(R.id.tv_code);
        assertEquals("获取验证码", text(code));

        code.performClick();
        waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isEnabled());
        // The countdown starts at 60. After 30 seconds of idle clock it reads 30, and after 31
        // more (61 in all) it has passed zero and the button resets.
        assertEquals("60秒后重发", text(code));
        idle(30_000);
        assertEquals("30秒后重发", text(code));
        idle(31_000);
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", text(code));
    }

    @Test
    public void aWrongOrExpiredCodeIsRefusedAndARegisteredPhoneGetsNoCode() throws Exception {
        RegisterFinishActivity activity = openFinish();
        Button finish = activity.findViewById(R.id.btn_finish);
        activity.findViewById(R.id.rl_code).findViewById(R.id.tv_code).performClick();
        waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.store.smsCode(MOBILE, "0");

        // Whichever of the two six-digit strings differs from the sent code is typed, so the code
        // is wrong whatever the server chose.
        type(activity.findViewById(R.id.rl_code), sent.equals("000000") ? "111111" : "000000");
        type(activity.findViewById(R.id.rl_psw), "secret1");
        finish.performClick();
        waitFor("the refusal", finish::isEnabled);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // With zero valid minutes, the correct code now counts as expired on the server's next
        // check.
        server.store.smsCodeValidMinutes = 0;
        type(activity.findViewById(R.id.rl_code), sent);
        finish.performClick();
        waitFor("the refusal", () -> "验证码已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the button", finish::isEnabled);
        assertFalse(UserSession.isLoggedIn(activity));
        // Neither refusal created a user in the store.
        assertEquals(null, server.store.userByMobile(MOBILE));

        server.store.addUser("13900139000", "secret1");
        RegisterFinishActivity registered = open(RegisterFinishActivity.class, new Intent().putExtra("mobile", "13900139000"));
        registered.findViewById(R.id.rl_code).findViewById(R.id.tv_code).performClick();
        waitFor("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A registered number is refused before any code is stored for it.
        assertEquals(null, server.store.smsCode("13900139000", "0"));
    }
}
