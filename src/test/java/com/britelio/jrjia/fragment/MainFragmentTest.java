/*
 * Tests the home tab against the stub server: the rates, cards and banners it loads, the banners
 * turning by time and by a left swipe, what its banner, buy, invite and safety views open, and
 * pull-to-refresh. With the server stopped, one default banner is expected and its dot row is
 * hidden. A refresh that returns no banners must leave the pages already shown in place. The field
 * home holds the activity for the text(int) and pager() helpers, so each test sets it first.
 */
package com.britelio.jrjia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.activity.mine.BuyBeforeHintActivity;
import com.britelio.jrjia.adapter.BannerAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainFragmentTest extends ServerTestCase {

    private HomeActivity home;

    /**
     * Reads a view's text from the current home activity, so home must already be set.
     */
    private String text(int id) {
        return text(home, id);
    }

    private ViewPager pager() {
        return (ViewPager) home.findViewById(R.id.viewpager);
    }

    @Test
    public void theHomePageShowsTheServersBannersRatesAndCards() throws Exception {
        home = startHome();
        waitFor("the cards", () -> "摇一摇 领加息".equals(text(R.id.tv_activity_title_1)));
        waitFor("the rates", () -> "8.00".equals(text(R.id.tv_lowaccrual)));
        assertEquals("按天加息 每天可涨0.01% 最高可达12.00%", text(R.id.tv_topaccrual));
        assertEquals("邀请好友 赚收益", text(R.id.tv_activity_title_2));
        assertEquals("银行资金存管", text(R.id.tv_edu_title_1));
        assertEquals("账户资金保险", text(R.id.tv_edu_title_3));
        assertEquals(4, pager().getAdapter().getCount());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.ll_points)).getChildCount());

        // The banners turn by themselves.
        assertEquals(1, pager().getCurrentItem());
        // Six seconds are waited for one automatic turn, from page 1 to page 2.
        idle(6000);
        assertEquals(2, pager().getCurrentItem());
        // A finger swiping to the left turns them too, the sliding menu leaving the drag to them;
        // past the last banner the first one shows.
        int[] at = new int[2];
        // The touch points are in window coordinates because the events go to the decor view. From
        // there they pass down through the sliding menu to the pager.
        pager().getLocationInWindow(at);
        float y = at[1] + pager().getHeight() / 2f;
        // The finger starts at 90% of the pager's width and moves to 80%, then 10%. That is a drag
        // to the left, which the closed sliding menu does not take.
        float[] xs = {at[0] + pager().getWidth() * 0.9f, at[0] + pager().getWidth() * 0.8f, at[0] + pager().getWidth() * 0.1f};
        long t = SystemClock.uptimeMillis();
        // The loop runs xs.length + 1 times: i=0 is DOWN, i=1 and 2 are MOVE, and i=3 is UP at the
        // last x. The event times step 50 ms apart.
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < xs.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, xs[Math.min(i, xs.length - 1)], y, 0));
        }
        // Moving on from page 2 lands on page 1, the first banner again.
        assertEquals(1, pager().getCurrentItem());

        pager().getChildAt(0).findViewById(R.id.image).performClick();
        Intent page = started(home, WebviewActivity.class);
        // Child 0 of the pager need not be the current page, so any single-digit banner number is
        // accepted. The uid parameter is empty.
        assertTrue(page.getStringExtra("url").matches(".*web/act/banner\\d\\?from=banner&ctype=4&uid="));

        home.findViewById(R.id.btn_buy).performClick();
        started(home, BuyBeforeHintActivity.class);

        home.findViewById(R.id.rl_activity_into_2).performClick();
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(server.webBaseUrl() + "act/app/invite?from=home&ctype=4&uid=", invite.getStringExtra("url"));
        assertEquals("share", invite.getStringExtra("type"));
        assertEquals("home_invitefri", invite.getStringExtra("channel"));

        home.findViewById(R.id.ll_safe_into).performClick();
        // The safety entry switches the bottom bar to the safety tab instead of starting an
        // activity.
        assertTrue(((RadioButton) home.findViewById(R.id.rb_guarantee)).isChecked());
    }

    @Test
    public void pullToRefreshLoadsAgainAndTheSpinnerStops() throws Exception {
        home = startHome();
        waitFor("the cards", () -> "摇一摇 领加息".equals(text(R.id.tv_activity_title_1)));
        View scroll = home.findViewById(R.id.scroll_for_main);
        // Right after the pull the refreshing label shows. It gives way to the pull hint once
        // loading ends.
        pullDown(scroll);
        assertTrue(shows(scroll, "正在刷新…"));
        waitFor("the refresh to end", () -> shows(scroll, "下拉刷新") && !shows(scroll, "正在刷新…"));
    }

    @Test
    public void withoutTheServerOneDefaultBannerShowsAndTheSpinnerStops() throws Exception {
        // With the server stopped every load fails, so the fragment has to fall back to a single
        // built-in banner.
        server.stop();
        home = startHome();
        waitFor("the default banner", () -> pager().getAdapter() != null && pager().getAdapter().getCount() == 1);
        // A single banner gets no dots, so the dot row is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ll_points).getVisibility());
        View scroll = home.findViewById(R.id.scroll_for_main);
        pullDown(scroll);
        assertTrue(shows(scroll, "正在刷新…"));
        waitFor("the refresh to end", () -> !shows(scroll, "正在刷新…"));
    }

    @Test
    public void aRefreshWithoutBannersKeepsTheShownOnesTurning() throws Exception {
        home = startHome();
        waitFor("the cards", () -> "摇一摇 领加息".equals(text(R.id.tv_activity_title_1)));
        // From here on, getPushInfo answers with empty banner, act and safe lists.
        server.on("v1/getPushInfo", call -> Map.of("version", 1, "banner", List.of(), "act", List.of(), "safe", List.of()));
        View scroll = home.findViewById(R.id.scroll_for_main);
        pullDown(scroll);
        waitFor("the refresh to end", () -> !shows(scroll, "正在刷新…"));
        idle(6000);
        // The four pages loaded first are still there after the empty refresh, and six seconds of
        // turning did not break them.
        assertEquals(4, pager().getAdapter().getCount());
        // An adapter over an empty list reports zero pages.
        assertEquals(0, new BannerAdapter(home, new ArrayList<>()).getCount());
    }
}
