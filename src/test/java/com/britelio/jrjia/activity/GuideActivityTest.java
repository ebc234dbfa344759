/*
 * Walks the first-run guide. Opening the launcher on a fresh install leads here, and the guide
 * stores the first-open flag as false. The four-page pager shows its home and login buttons only
 * on the last page, and each button starts its screen and finishes the guide.
 */
package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;

public class GuideActivityTest extends ServerTestCase {

    @Test
    public void fourPagesAndTheLastOneOpensHomeOrLogin() {
        GuideActivity guide = next(open(LauncherActivity.class), GuideActivity.class);
        // The default passed here is true, so reading false means the guide wrote the flag.
        assertFalse(PrefsUtil.getBoolean(guide, Constants.APP_FIRST_OPEN_UPDATE, true));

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
        started(guide, HomeActivity.class);
        assertTrue(guide.isFinishing());

        // A second guide is opened directly so the login button can be tried after the first guide
        // has finished.
        GuideActivity again = open(GuideActivity.class);
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(3);
        again.findViewById(R.id.btn_goto_login).performClick();
        started(again, LoginActivity.class);
        assertTrue(again.isFinishing());
    }
}
