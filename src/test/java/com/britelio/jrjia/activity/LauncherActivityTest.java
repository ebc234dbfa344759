package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherActivityTest extends ServerTestCase {

    @Test
    public void firstRunOpensTheGuideLaterRunsTheHomeScreen() {
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        PrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), Constants.APP_FIRST_OPEN_UPDATE, false);
        LauncherActivity later = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
