/*
 * Tests the gesture-unlock screen for a logged-in user whose stored gesture is the MD5 of 14789.
 * Wrong patterns are counted up to five, and the fifth brings a dialog that sends the user to log
 * in. Logging in again clears the gesture and opens the setting screen. An absence of more than
 * ten seconds, measured from the app_actime preference, resets the count unless it has reached
 * five. After five, even the right pattern is refused until a new login. Forgetting the gesture
 * also opens login, whose back button returns to the lock.
 */
package com.britelio.jrjia.widget.gesture;

import static com.britelio.jrjia.widget.gesture.GestureEditActivityTest.draw;
import static com.britelio.jrjia.widget.gesture.GestureEditActivityTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class GestureVerifyActivityTest extends ServerTestCase {

    /**
     * Runs before each test, so every screen opened has a stored gesture to check against.
     */
    @Before
    public void userWithGesture() {
        loggedInUser("13800138000", "secret1");
        PrefsUtil.putString(app(), UserSession.getGestureKey(app()), CommonUtil.md5("14789"));
    }

    /** Draws a wrong pattern and waits until the lines clear. */
    static void drawWrong(GestureVerifyActivity activity) {
        // 1235 never matches 14789.
        draw(activity, "1235");
        idle(1300);
    }

    @Test
    public void fiveWrongPatternsSendTheUserToLogInAndThenToANewGesture() throws Exception {
        GestureVerifyActivity activity = open(GestureVerifyActivity.class);
        for (int i = 0; i < 4; i++) {
            drawWrong(activity);
        }
        // After four wrong drawings one try remains.
        assertEquals("密码错误,还可以输入 1 次", tip(activity));
        drawWrong(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("错误超过5次，请重新登陆", text(dialog.findViewById(R.id.tv_content)));
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        Intent login = started(activity, LoginActivity.class);
        // The from extra names the lock screen for the login screen to read.
        assertEquals("GestureVerifyActivity", login.getStringExtra("from"));

        // Logging in again forgets the old gesture and asks for a new one.
        LoginActivity loginActivity = open(LoginActivity.class, login);
        LoginActivityTest.logIn(loginActivity, "13800138000", "secret1");
        waitFor("the login", loginActivity::isFinishing);
        started(loginActivity, GestureEditActivity.class);
        // The old gesture's MD5 is gone from the gesture key.
        assertEquals("", PrefsUtil.getString(loginActivity, UserSession.getGestureKey(loginActivity), ""));
    }

    @Test
    public void failuresAreCountedAgainOnlyAfterTenSecondsAway() {
        ActivityController<GestureVerifyActivity> controller = Robolectric.buildActivity(GestureVerifyActivity.class).setup();
        GestureVerifyActivity activity = controller.get();
        for (int i = 0; i < 4; i++) {
            drawWrong(activity);
        }
        // Pausing and resuming right away is a short absence, so the four failures still count and
        // the fifth locks the screen.
        controller.pause().resume();
        drawWrong(activity);
        assertEquals("无法进行验证", tip(activity));
        ShadowDialog.getLatestDialog().dismiss();

        // As a new gesture after logging in again leaves the count.
        PrefsUtil.putInt(app(), "errTime", 0);
        controller = Robolectric.buildActivity(GestureVerifyActivity.class).setup();
        activity = controller.get();
        for (int i = 0; i < 4; i++) {
            drawWrong(activity);
        }
        // Setting app_actime 11 seconds back makes the absence longer than ten seconds, so the
        // count starts again.
        PrefsUtil.putLong2(activity, "app_actime", System.currentTimeMillis() - 11_000);
        controller.pause().resume();
        drawWrong(activity);
        // After the reset this wrong drawing is the first one, which leaves 5 − 1 = 4 tries.
        assertEquals("密码错误,还可以输入 4 次", tip(activity));
    }

    @Test
    public void afterFiveFailuresOnlyLoggingInAgainUnlocks() {
        ActivityController<GestureVerifyActivity> controller = Robolectric.buildActivity(GestureVerifyActivity.class).setup();
        GestureVerifyActivity activity = controller.get();
        for (int i = 0; i < 5; i++) {
            drawWrong(activity);
        }
        // Back closes the dialog; the user comes back after more than ten seconds away.
        ShadowDialog.getLatestDialog().cancel();
        // Even with an absence past ten seconds, the five failures are not cleared.
        PrefsUtil.putLong2(activity, "app_actime", System.currentTimeMillis() - 11_000);
        controller.pause().resume();
        // The correct pattern 14789 is still refused, and the screen stays open.
        draw(activity, "14789");
        assertFalse(activity.isFinishing());
        assertEquals("无法进行验证", tip(activity));
        ShadowDialog.getLatestDialog().cancel();

        // The screen opened again, as Back on the login screen does.
        GestureVerifyActivity again = open(GestureVerifyActivity.class);
        // A fresh screen keeps the lock, since the failure count lives in preferences rather than
        // in the activity.
        draw(again, "14789");
        assertFalse(again.isFinishing());
        assertEquals("无法进行验证", tip(again));
    }

    @Test
    public void forgettingTheGestureOpensLoginAndBackReturnsToTheLock() throws Exception {
        GestureVerifyActivity activity = open(GestureVerifyActivity.class);
        // Forget closes the lock screen and starts login.
        activity.findViewById(R.id.text_forget_gesture).performClick();
        assertTrue(activity.isFinishing());
        Intent login = started(activity, LoginActivity.class);
        assertEquals("GestureVerifyActivity", login.getStringExtra("from"));

        LoginActivity loginActivity = open(LoginActivity.class, login);
        // On a login that came from the lock, the left button opens the lock again and closes the
        // login screen.
        loginActivity.findViewById(R.id.login_btn_left).performClick();
        started(loginActivity, GestureVerifyActivity.class);
        assertTrue(loginActivity.isFinishing());
    }
}
