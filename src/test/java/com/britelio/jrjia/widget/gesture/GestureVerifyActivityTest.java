package com.britelio.jrjia.widget.gesture;

import static com.britelio.jrjia.widget.gesture.GestureEditActivityTest.draw;
import static com.britelio.jrjia.widget.gesture.GestureEditActivityTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.activity.user.LoginActivityTest;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class GestureVerifyActivityTest extends ServerTestCase {

    @Before
    public void userWithGesture() {
        loggedInUser("13800138000", "secret1");
        android.content.Context app = RuntimeEnvironment.getApplication();
        PrefsUtil.putString2(app, UserSession.getGestureKey(app), CommonUtil.md5("14789"));
    }

    /** Draws a wrong pattern and waits until the lines clear. */
    static void drawWrong(GestureVerifyActivity activity) {
        draw(activity, "1235");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    @Test
    public void theRightPatternUnlocks() {
        GestureVerifyActivity activity = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        assertEquals("138****8000", ((TextView) activity.findViewById(R.id.text_phone_number)).getText().toString());

        draw(activity, "14789");
        assertTrue(activity.isFinishing());
        assertTrue(System.currentTimeMillis() - PrefsUtil.getLong2(activity, "app_actime", 0) < 5000);
    }

    @Test
    public void fiveWrongPatternsSendTheUserToLogInAndThenToANewGesture() throws Exception {
        GestureVerifyActivity activity = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            drawWrong(activity);
        }
        assertEquals("密码错误,还可以输入 1 次", tip(activity));
        drawWrong(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("错误超过5次，请重新登陆", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("GestureVerifyActivity", login.getStringExtra("from"));

        // Logging in again forgets the old gesture and asks for a new one.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LoginActivityTest.logIn(loginActivity, "13800138000", "secret1");
        waitFor("the login", loginActivity::isFinishing);
        assertEquals(GestureEditActivity.class.getName(),
                shadowOf(loginActivity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsUtil.getString3(loginActivity, UserSession.getGestureKey(loginActivity), ""));
    }

    @Test
    public void failuresAreCountedAgainOnlyAfterTenSecondsAway() {
        ActivityController<GestureVerifyActivity> controller = Robolectric.buildActivity(GestureVerifyActivity.class).setup();
        GestureVerifyActivity activity = controller.get();
        for (int i = 0; i < 4; i++) {
            drawWrong(activity);
        }
        controller.pause().resume();
        drawWrong(activity);
        assertEquals("无法进行验证", tip(activity));
        ShadowDialog.getLatestDialog().dismiss();

        controller = Robolectric.buildActivity(GestureVerifyActivity.class).setup();
        activity = controller.get();
        for (int i = 0; i < 4; i++) {
            drawWrong(activity);
        }
        PrefsUtil.putLong2(activity, "app_actime", System.currentTimeMillis() - 11_000);
        controller.pause().resume();
        drawWrong(activity);
        assertEquals("密码错误,还可以输入 4 次", tip(activity));
    }

    @Test
    public void forgettingTheGestureOpensLoginAndBackReturnsToTheLock() throws Exception {
        GestureVerifyActivity activity = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        activity.findViewById(R.id.text_forget_gesture).performClick();
        assertTrue(activity.isFinishing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("GestureVerifyActivity", login.getStringExtra("from"));

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        loginActivity.findViewById(R.id.login_btn_left).performClick();
        assertEquals(GestureVerifyActivity.class.getName(),
                shadowOf(loginActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loginActivity.isFinishing());
    }
}
