package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The gesture parts of the settings screen. */
public class PersonalActivityGestureTest extends ServerTestCase {

    Context app;

    @Before
    public void userWithGesture() {
        app = RuntimeEnvironment.getApplication();
        loggedInUser("13800138000", "secret1");
        PrefsUtil.putString2(app, UserSession.getGestureKey(app), CommonUtil.md5("14789"));
        PrefsUtil.putLong2(app, "app_actime", System.currentTimeMillis());
    }

    @Test
    public void theSwitchTurnsTheLockOffAndOnAndAsksForAGestureWhenNoneIsSet() {
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        CompoundButton gestureSwitch = activity.findViewById(R.id.gesture_switch);
        assertTrue(gestureSwitch.isChecked());

        gestureSwitch.performClick();
        assertFalse(PrefsUtil.getBoolean2(app, UserSession.getFlagKey(app), true));
        gestureSwitch.performClick();
        assertTrue(PrefsUtil.getBoolean2(app, UserSession.getFlagKey(app), false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        PrefsUtil.putString2(app, UserSession.getGestureKey(app), "");
        gestureSwitch.performClick();
        gestureSwitch.performClick();
        assertEquals(GestureEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resettingTheGestureLogsInAgainAndAsksForANewOne() throws Exception {
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        activity.findViewById(R.id.reset_gesture).performClick();
        assertFalse(UserSession.isLoggedIn(app));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("PersonalActivity", login.getStringExtra("from"));

        LoginActivity loginActivity = LoginActivityTest.open(login);
        LoginActivityTest.logIn(loginActivity, "13800138000", "secret1");
        waitFor("the login", loginActivity::isFinishing);
        assertEquals(GestureEditActivity.class.getName(),
                shadowOf(loginActivity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsUtil.getString3(app, UserSession.getGestureKey(app), ""));
        assertTrue(PrefsUtil.getBoolean2(app, "reset_gesture_password", false));
    }
}
