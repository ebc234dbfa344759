/*
 * Robolectric tests for the gesture-lock rows of the settings screen. Before each test, a
 * logged-in user is given a stored gesture, kept as an MD5 hash of its digits, and a current
 * "app_actime" stamp. One test flips the gesture switch and reads the flag it writes to prefs. The
 * other resets the gesture, which logs the user out, goes through the login screen, and ends on
 * the gesture editor with the old gesture cleared.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.activity.user.LoginActivityTest;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;

import org.junit.Before;
import org.junit.Test;

/** The gesture parts of the settings screen. */
public class PersonalActivityGestureTest extends ServerTestCase {

    @Before
    public void userWithGesture() {
        loggedInUser("13800138000", "secret1");
        // The gesture is stored hashed, under a key tied to the current user.
        PrefsUtil.putString(app(), UserSession.getGestureKey(app()), CommonUtil.md5("14789"));
        PrefsUtil.putLong2(app(), "app_actime", System.currentTimeMillis());
    }

    @Test
    public void theSwitchTurnsTheLockOffAndOnAndAsksForAGestureWhenNoneIsSet() {
        PersonalActivity activity = open(PersonalActivity.class);
        CompoundButton gestureSwitch = activity.findViewById(R.id.gesture_switch);
        // The switch starts on because a gesture is stored.
        assertTrue(gestureSwitch.isChecked());

        gestureSwitch.performClick();
        // The default passed here is the opposite of the expected value, so the assert only passes
        // if the switch really wrote the flag. The same holds for the next check.
        assertFalse(PrefsUtil.getBoolean(app(), UserSession.getFlagKey(app()), true));
        gestureSwitch.performClick();
        assertTrue(PrefsUtil.getBoolean(app(), UserSession.getFlagKey(app()), false));
        // Turning the switch back on while a gesture exists opens no editor.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the stored gesture cleared, switching off and then on again has no gesture to fall
        // back on, so it must open the editor.
        PrefsUtil.putString(app(), UserSession.getGestureKey(app()), "");
        gestureSwitch.performClick();
        gestureSwitch.performClick();
        started(activity, GestureEditActivity.class);
    }

    @Test
    public void resettingTheGestureLogsInAgainAndAsksForANewOne() throws Exception {
        PersonalActivity activity = open(PersonalActivity.class);
        activity.findViewById(R.id.reset_gesture).performClick();
        // The reset logs the user out before the login screen opens.
        assertFalse(UserSession.isLoggedIn(app()));
        Intent login = started(activity, LoginActivity.class);
        // The "from" extra tells the login screen where it came from, and after login it goes on
        // to the gesture editor instead of closing.
        assertEquals("PersonalActivity", login.getStringExtra("from"));

        LoginActivity loginActivity = LoginActivityTest.open(login);
        LoginActivityTest.logIn(loginActivity, "13800138000", "secret1");
        waitFor("the login", loginActivity::isFinishing);
        started(loginActivity, GestureEditActivity.class);
        // The old gesture is cleared, and the reset flag is set for the editor that follows.
        assertEquals("", PrefsUtil.getString(app(), UserSession.getGestureKey(app()), ""));
        assertTrue(PrefsUtil.getBoolean(app(), "reset_gesture_password", false));
    }
}
