/*
 * Checks that the push settings screen keeps its three switches from one instance to the next. The
 * screen is reached the way a user reaches it, through the "more" screen's message settings row.
 * The test flips the switches, destroys the screen and opens a new one, so what it checks is the
 * state read back from storage, not views that were kept alive.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageActivityTest extends ServerTestCase {

    /** The push settings as the "more" screen's message settings row opens them. */
    static ActivityController<MessageActivity> open() {
        MoreActivity more = open(MoreActivity.class);
        more.findViewById(R.id.msg_setting).performClick();
        // The screen is built from the intent that the click started, so it opens with whatever
        // extras that row passes.
        return Robolectric.buildActivity(MessageActivity.class, started(more, MessageActivity.class)).setup();
    }

    static CompoundButton button(ActivityController<MessageActivity> screen, int id) {
        return (CompoundButton) screen.get().findViewById(id);
    }

    @Test
    public void theThreeSwitchesAreKeptAfterARestart() {
        gestureOffUser();
        ActivityController<MessageActivity> screen = open();
        // The later assertions depend on push starting off for this user.
        assertFalse(button(screen, R.id.msg_switch).isChecked());

        button(screen, R.id.msg_switch).performClick();
        button(screen, R.id.ring_switch).performClick();
        button(screen, R.id.vibrate_switch).performClick();
        // Vibrate is clicked twice, so it ends where it began, and the reopened screen must show
        // it unchecked.
        button(screen, R.id.vibrate_switch).performClick();
        // The push choice is already in the preferences under push_open, before any lifecycle
        // callback has run.
        assertTrue(PrefsUtil.getBoolean(app(), "push_open", false));
        // Pause, stop and destroy end this instance, so the next open has to restore the switches
        // from storage.
        screen.pause().stop().destroy();

        ActivityController<MessageActivity> again = open();
        assertTrue(button(again, R.id.msg_switch).isChecked());
        assertTrue(button(again, R.id.ring_switch).isChecked());
        assertFalse(button(again, R.id.vibrate_switch).isChecked());

        button(again, R.id.msg_switch).performClick();
        again.pause().stop().destroy();
        // Turning push off must persist as well, so the switch is checked in both directions.
        assertFalse(button(open(), R.id.msg_switch).isChecked());
    }
}
