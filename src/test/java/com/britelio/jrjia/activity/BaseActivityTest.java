/*
 * Tests when a screen coming to the front sends the user to the gesture lock. Opening
 * LisenceActivity serves as any ordinary screen, and the intent it starts, or null, is the gate's
 * answer. The time since the last visit is set by writing the stored last-active time back by some
 * minutes, and the gesture, the just-set flag and the lock switch are written into the prefs
 * between checks.
 */
package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.LisenceActivity;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;
import com.britelio.jrjia.widget.gesture.GestureEditActivityTest;
import com.britelio.jrjia.widget.gesture.GestureVerifyActivity;

import org.junit.Test;

public class BaseActivityTest extends ServerTestCase {

    /** What a screen of the app starts when it comes to the front. */
    static Intent gateOf() {
        // The intent the opened screen started, or null when it started none.
        return shadowOf(open(LisenceActivity.class)).getNextStartedActivity();
    }

    static void away(long millis) {
        // Makes the last activity time this many milliseconds ago.
        PrefsUtil.putLong2(app(), "app_actime", System.currentTimeMillis() - millis);
    }

    @Test
    public void aScreenAsksForANewGestureThenForTheGestureAfterFiveMinutesAway() {
        loggedInUser("13800138000", "secret1");
        // A logged-in user with no gesture saved yet is sent to set one.
        assertEquals(GestureEditActivity.class.getName(), gateOf().getComponent().getClassName());

        // Saves the MD5 of the pattern 14789 under this user's gesture key, as a set gesture is
        // stored.
        PrefsUtil.putString(app(), UserSession.getGestureKey(app()), CommonUtil.md5("14789"));
        away(60_000);
        // One minute away is under five, so nothing is asked.
        assertNull(gateOf());
        away(6 * 60_000);
        Intent verify = gateOf();
        assertEquals(GestureVerifyActivity.class.getName(), verify.getComponent().getClassName());
        GestureVerifyActivity lock = open(GestureVerifyActivity.class, verify);
        assertEquals("138****8000", text(lock, R.id.text_phone_number));
        // Drawing the saved pattern unlocks and finishes the lock screen.
        GestureEditActivityTest.draw(lock, "14789");
        assertTrue(lock.isFinishing());
        // The unlock counts as a visit: nothing is asked again.
        assertNull(gateOf());

        // Just after setting a gesture, and with the lock switched off, nothing is asked.
        away(6 * 60_000);
        PrefsUtil.putBoolean(app(), "first_set_gesture_password", true);
        assertNull(gateOf());
        // The check reads the just-set flag and resets it to false.
        assertFalse(PrefsUtil.getBoolean(app(), "first_set_gesture_password", false));
        away(6 * 60_000);
        // False under the user's flag key turns the lock off.
        PrefsUtil.putBoolean(app(), UserSession.getFlagKey(app()), false);
        assertNull(gateOf());
    }
}
