/*
 * Tests the home screen's side menu for a logged-in, verified user. It checks the phone number
 * with its middle four digits masked and the verified badge. It also checks a one-second guard
 * that drops a second shortcut tap made too soon after the first; the fragment's clickBusy flag
 * shows when that guard has lifted.
 */
package com.britelio.jrjia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.RecordsActivity;
import com.britelio.jrjia.activity.mine.MoreActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedSystemClock;

public class LeftMenuFragmentTest extends ServerTestCase {

    @Test
    public void theMenuShowsTheMaskedPhoneAndItsShortcutsIgnoreTapsForOneSecond() throws Exception {
        loggedInUser("13812345678", "abc123");
        PrefsUtil.putBoolean(app(), "user_auth_state", true);
        HomeActivity home = open(HomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View menu = home.findViewById(R.id.leftmenu_frame);
        // 13812345678 is masked by keeping the first three and last four digits, which gives
        // 138****5678.
        assertEquals("138****5678", text(menu, R.id.tv_auth_name));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_user_auth_state_yes).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.iv_user_auth_state_no).getVisibility());
        // This drains every activity the home screen started on opening, so the checks below see
        // only the menu's own launches.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the gesture-lock screen a user without a gesture is sent to
        }

        LeftMenuFragment fragment = LeftMenuFragment.getInstance();
        // Holding the clock keeps the one-second wait from passing before the second tap.
        synchronized (ShadowPausedSystemClock.class) {
            // The first tap opens the records and starts the one-second guard. The More tap falls
            // inside that second and is dropped.
            menu.findViewById(R.id.rl_outof).performClick();
            menu.findViewById(R.id.rl_more).performClick();
        }
        started(home, RecordsActivity.class);
        // null proves that the More tap started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Once clickBusy clears, the same More row goes through and opens MoreActivity.
        waitFor("the second to pass", () -> !fragment.clickBusy);
        menu.findViewById(R.id.rl_more).performClick();
        started(home, MoreActivity.class);
    }
}
