package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

public class MessageActivityTest extends ServerTestCase {

    /** The push settings as the "more" screen's message settings row opens them. */
    static ActivityController<MessageActivity> open() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.msg_setting).performClick();
        return Robolectric.buildActivity(MessageActivity.class, shadowOf(more).getNextStartedActivity()).setup();
    }

    static CompoundButton button(ActivityController<MessageActivity> screen, int id) {
        return (CompoundButton) screen.get().findViewById(id);
    }

    @Test
    public void theThreeSwitchesAreKeptAfterARestart() {
        Store.User user = loggedInUser("13800138000", "secret1");
        PrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), user.id + "_flag", false);
        ActivityController<MessageActivity> screen = open();
        assertFalse(button(screen, R.id.msg_switch).isChecked());

        button(screen, R.id.msg_switch).performClick();
        button(screen, R.id.ring_switch).performClick();
        button(screen, R.id.vibrate_switch).performClick();
        button(screen, R.id.vibrate_switch).performClick();
        assertTrue(PrefsUtil.getBoolean2(RuntimeEnvironment.getApplication(), "push_open", false));
        screen.pause().stop().destroy();

        ActivityController<MessageActivity> again = open();
        assertTrue(button(again, R.id.msg_switch).isChecked());
        assertTrue(button(again, R.id.ring_switch).isChecked());
        assertFalse(button(again, R.id.vibrate_switch).isChecked());

        button(again, R.id.msg_switch).performClick();
        again.pause().stop().destroy();
        assertFalse(button(open(), R.id.msg_switch).isChecked());
    }
}
