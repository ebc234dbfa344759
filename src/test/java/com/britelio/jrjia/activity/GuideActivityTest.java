package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideActivityTest extends ServerTestCase {

    @Test
    public void fourPagesAndTheLastOneOpensHomeOrLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, started).setup().get();
        assertFalse(PrefsUtil.getBoolean2(guide, Constants.APP_FIRST_OPEN_UPDATE, true));

        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        View home = guide.findViewById(R.id.btn_goto_home);
        View login = guide.findViewById(R.id.btn_goto_login);
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            assertEquals(View.INVISIBLE, home.getVisibility());
        }
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.VISIBLE, login.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.INVISIBLE, login.getVisibility());

        pager.setCurrentItem(3);
        home.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(3);
        again.findViewById(R.id.btn_goto_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
