/*
 * Robolectric tests of the activity tab, reached through its radio button on the home screen. They
 * read the tab's title, top-rate and invite texts from the fragment's view and check the web pages
 * that its three gift images start. The first test waits for a private key to be stored in
 * preferences before it switches tabs. The second switches before any config is fetched, so the
 * rate has to arrive later from the lucky list and be saved.
 */
package com.britelio.jrjia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;

public class ActivityFragmentTest extends ServerTestCase {

    @Test
    public void theActivityTabShowsTheBonusesAndOpensTheCampaignPages() throws Exception {
        HomeActivity home = startHome();
        // An empty default means the key is not stored yet. The tab is opened only once it is, so
        // the texts come from the loaded config.
        waitFor("the config", () -> !"".equals(PrefsUtil.getString(home, "privateKey", "")));
        home.findViewById(R.id.rb_activity).performClick();
        // Running the main looper's queued tasks lets the tab switch and its layout finish before
        // the fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = ActivityFragment.getInstance().getView();
        assertEquals("活动", text(tab, R.id.title));
        assertEquals("最高加息3%", text(tab, R.id.tv_rate_max));
        assertEquals("邀请一个好友最高得500元", text(tab, R.id.tv_share_excapital));

        String web = server.webBaseUrl();
        tab.findViewById(R.id.img_new_gift).performClick();
        // Each click records one started activity, and getNextStartedActivity takes them in order,
        // so each assert reads the intent of the click just before it. The uid parameter stays
        // empty.
        assertEquals(web + "act/3gift?ctype=4&channel=act&uid=", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        tab.findViewById(R.id.img_recommend_gift).performClick();
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(web + "act/app/invite?ctype=4&channel=act&uid=", invite.getStringExtra("url"));
        assertEquals("act_invitefri", invite.getStringExtra("channel"));
        tab.findViewById(R.id.img_fortune_gift).performClick();
        Intent shake = shadowOf(home).getNextStartedActivity();
        assertEquals(web + "act/shake?ctype=4&channel=act&uid=", shake.getStringExtra("url"));
        assertEquals("share", shake.getStringExtra("type"));
        assertEquals("act_drawluck", shake.getStringExtra("channel"));
    }

    @Test
    public void withoutAConfigTheRateComesFromTheLuckListAndIsKept() throws Exception {
        // The phone-state question is still open, so no config has been fetched yet.
        HomeActivity home = open(HomeActivity.class);
        server.store.incRateMax = "5";
        home.findViewById(R.id.rb_activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = ActivityFragment.getInstance().getView();
        // With no config loaded, the invite amount shows as 0.
        assertEquals("邀请一个好友最高得0元", text(tab, R.id.tv_share_excapital));
        waitFor("the lucky list", () -> "最高加息5%".equals(text(tab, R.id.tv_rate_max)));
        // The rate taken from the lucky list, 5 here, is also kept in preferences under
        // KEY_INC_RATE_MAX.
        assertEquals("5", PrefsUtil.getString(home, Constants.KEY_INC_RATE_MAX, ""));
    }
}
