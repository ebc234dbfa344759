package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;
import com.britelio.jrjia.widget.gesture.GestureEditActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ApiServer;
import stubserver.Store;

public class RegisterFinishActivityTest extends ServerTestCase {

    static final String MOBILE = "13800138000";

    static void type(android.app.Activity activity, int row, String text) {
        ((EditText) activity.findViewById(row).findViewById(R.id.et_name)).setText(text);
    }

    /** The second step, opened by the first with the number the user typed, the key fetched at start-up. */
    static RegisterFinishActivity openFinish() {
        PrefsUtil.putString2(RuntimeEnvironment.getApplication(), "privateKey", ApiServer.PRIVATE_KEY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterFinishActivity.class).putExtra("mobile", MOBILE);
        return Robolectric.buildActivity(RegisterFinishActivity.class, intent).setup().get();
    }

    @Test
    public void aNewUserRegistersThroughBothStepsWithTheSmsCodeAndIsLoggedIn() throws Exception {
        LoginActivity login = LoginActivityTest.open(LoginActivityTest.loginIntent().putExtra("currentPage", "activity"));
        login.findViewById(R.id.register).performClick();
        Intent step1Intent = shadowOf(login).getNextStartedActivity();
        RegisterTelePhoneActivity step1 = Robolectric.buildActivity(RegisterTelePhoneActivity.class, step1Intent).setup().get();
        assertEquals("注册即送888元理财金", ((TextView) step1.findViewById(R.id.tv_register_tips)).getText().toString());
        type(step1, R.id.telephone, MOBILE);
        step1.findViewById(R.id.btn_next).performClick();
        Intent step2Intent = shadowOf(step1).getNextStartedActivity();
        assertEquals(MOBILE, step2Intent.getStringExtra("mobile"));

        RegisterFinishActivity step2 = Robolectric.buildActivity(RegisterFinishActivity.class, step2Intent).setup().get();
        step2.findViewById(R.id.rl_code).findViewById(R.id.tv_code).performClick();
        waitFor("the SMS code", () -> server.store.smsCode(MOBILE, "0") != null);
        type(step2, R.id.rl_code, server.store.smsCode(MOBILE, "0"));
        type(step2, R.id.rl_psw, "secret1");
        step2.findViewById(R.id.btn_finish).performClick();
        waitFor("the registration", step2::isFinishing);

        Store.User user = server.store.userByMobile(MOBILE);
        assertNotNull(user);
        assertEquals("secret1", user.password);
        assertTrue(UserSession.isLoggedIn(step2));
        assertEquals(String.valueOf(user.id), UserSession.getUserId(step2));
        assertTrue(step1.isFinishing());
        assertTrue(login.isFinishing());
        Intent gesture = shadowOf(step2).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
        Intent home = shadowOf(step2).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("homeactivitytabnum", 0));

        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class, gesture).setup().get();
        GestureEditActivityTest.draw(edit, "14789");
        GestureEditActivityTest.draw(edit, "14789");
        assertEquals(CommonUtil.md5("14789"), PrefsUtil.getString3(edit, UserSession.getGestureKey(edit), ""));
    }

    @Test
    public void theCodeButtonCountsDownSixtySecondsBeforeItCanResend() throws Exception {
        RegisterFinishActivity activity = openFinish();
        TextView code = activity.findViewById(R.id.rl_code).findViewById(R.id.tv_code);
        assertEquals("获取验证码", code.getText().toString());

        code.performClick();
        waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isEnabled());
        assertEquals("60秒后重发", code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒后重发", code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());
    }

    @Test
    public void aWrongOrExpiredCodeIsRefusedAndARegisteredPhoneGetsNoCode() throws Exception {
        RegisterFinishActivity activity = openFinish();
        Button finish = activity.findViewById(R.id.btn_finish);
        activity.findViewById(R.id.rl_code).findViewById(R.id.tv_code).performClick();
        waitFor("the SMS code", () -> server.store.smsCode(MOBILE, "0") != null);
        String sent = server.store.smsCode(MOBILE, "0");

        type(activity, R.id.rl_code, sent.equals("000000") ? "111111" : "000000");
        type(activity, R.id.rl_psw, "secret1");
        finish.performClick();
        waitFor("the refusal", finish::isEnabled);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        server.store.smsCodeValidMinutes = 0;
        type(activity, R.id.rl_code, sent);
        finish.performClick();
        waitFor("the refusal", () -> "验证码已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the button", finish::isEnabled);
        assertFalse(UserSession.isLoggedIn(activity));
        assertEquals(null, server.store.userByMobile(MOBILE));

        server.store.addUser("13900139000", "secret1");
        Intent again = new Intent(RuntimeEnvironment.getApplication(), RegisterFinishActivity.class).putExtra("mobile", "13900139000");
        RegisterFinishActivity registered = Robolectric.buildActivity(RegisterFinishActivity.class, again).setup().get();
        registered.findViewById(R.id.rl_code).findViewById(R.id.tv_code).performClick();
        waitFor("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server.store.smsCode("13900139000", "0"));
    }
}
