package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.LisenceActivity;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;
import com.britelio.jrjia.widget.gesture.GestureEditActivityTest;
import com.britelio.jrjia.widget.gesture.GestureVerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BaseActivityTest extends ServerTestCase {

    /** What a screen of the app starts when it comes to the front. */
    static Intent gateOf() {
        return shadowOf(Robolectric.buildActivity(LisenceActivity.class).setup().get()).getNextStartedActivity();
    }

    static void away(Context app, long millis) {
        PrefsUtil.putLong2(app, "app_actime", System.currentTimeMillis() - millis);
    }

    @Test
    public void aScreenAsksForANewGestureThenForTheGestureAfterFiveMinutesAway() {
        Context app = RuntimeEnvironment.getApplication();
        loggedInUser("13800138000", "secret1");
        assertEquals(GestureEditActivity.class.getName(), gateOf().getComponent().getClassName());

        PrefsUtil.putString2(app, UserSession.getGestureKey(app), CommonUtil.md5("14789"));
        away(app, 60_000);
        assertNull(gateOf());
        away(app, 6 * 60_000);
        Intent verify = gateOf();
        assertEquals(GestureVerifyActivity.class.getName(), verify.getComponent().getClassName());
        GestureVerifyActivity lock = Robolectric.buildActivity(GestureVerifyActivity.class, verify).setup().get();
        GestureEditActivityTest.draw(lock, "14789");
        assertTrue(lock.isFinishing());
        assertNull(gateOf());

        // Just after setting a gesture, and with the lock switched off, nothing is asked.
        away(app, 6 * 60_000);
        PrefsUtil.putBoolean2(app, "first_set_gesture_password", true);
        assertNull(gateOf());
        assertFalse(PrefsUtil.getBoolean2(app, "first_set_gesture_password", false));
        away(app, 6 * 60_000);
        PrefsUtil.putBoolean2(app, UserSession.getFlagKey(app), false);
        assertNull(gateOf());
    }
}
