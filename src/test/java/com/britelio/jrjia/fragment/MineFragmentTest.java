/*
 * Tests the mine tab on top of RecordsTestCase, whose investor and buy calls set up the account on
 * the stub server. They check the asset figures after a purchase and the screens and dialog each
 * entry opens. They also cover the new-message dot and the reload on the minefragmentgetdata
 * broadcast. Failed loads must show the retry view and stop the pull spinner, and the rate tip
 * dialog must be built anew when the screen is recreated.
 */
package com.britelio.jrjia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.RecordsActivity;
import com.britelio.jrjia.activity.RecordsTestCase;
import com.britelio.jrjia.activity.mine.MyMessageActivity;
import com.britelio.jrjia.activity.mine.MyPropertyActivity;
import com.britelio.jrjia.activity.mine.YestodayAccrualActivity;
import com.britelio.jrjia.common.models.event.DrawEvent;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

public class MineFragmentTest extends RecordsTestCase {

    @Test
    public void showsTheAssetsAndOpensTheRecordsAndAssetsScreens() throws Exception {
        investor("20000");
        buy(10000, 10);
        // The first purchase brought 1000 yuan of 理财金, earning for 3 days now.
        server.store.excapitals.get(0).issueTime -= 3 * 86400;
        HomeActivity home = mineTab();

        assertEquals("10000.00", text(home, R.id.all_invest));
        assertEquals("10000.00", text(home, R.id.account_balance));
        assertEquals("1000.00", text(home, R.id.financing_money));
        // 10000 held 10 days: 22.22, of which the 10th day 2.25; the 理财金 0.66, its 3rd day 0.22.
        assertEquals("2.47", text(home, R.id.yestoday_accrual));
        // The total is 22.22 + 0.66 = 22.88. Yesterday's figure above is 2.25 + 0.22 = 2.47.
        assertEquals("累计收益22.88元", text(home, R.id.all_accrual));
        assertEquals("8.11", text(home, R.id.accrual));
        assertEquals("摇一摇加息", text(home, R.id.txt_activity));
        // The shake page reports a bonus drawn today.
        BusProvider.post(new DrawEvent(true, "1.5"));
        // The event's 1.5 appears in the bonus text, and the shake label turns into the days of
        // bonus left.
        assertEquals("奖励1.5%", text(home, R.id.tv_jiangli));
        assertEquals("加息还剩1天", text(home, R.id.txt_activity));

        home.findViewById(R.id.rl_property).performClick();
        Intent assets = started(home, MyPropertyActivity.class);
        // The assets screen gets the totals as float extras, compared here within 0.001.
        assertEquals(10000f, assets.getFloatExtra("allInvest", 0), 0.001f);
        assertEquals(22.88f, assets.getFloatExtra("allAccrual", 0), 0.001f);
        home.findViewById(R.id.rl_trade_record).performClick();
        started(home, RecordsActivity.class);
        home.findViewById(R.id.yestoday_accrual).performClick();
        started(home, YestodayAccrualActivity.class);
        home.findViewById(R.id.txt_annualizedReturn_atnow).performClick();
        // Tapping the current rate opens a dialog instead of a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewMessageShowsTheDotAndMoneyChangesReloadTheAssets() throws Exception {
        investor("5000");
        // A message posted on the server for this user before the tab opens is what makes the dot
        // appear.
        server.store.postMessage(user, "收益通知", "昨日收益已发放");
        HomeActivity home = mineTab();
        waitFor("the new-message dot", () -> home.findViewById(R.id.redPoint).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.messageList).performClick();
        started(home, MyMessageActivity.class);
        // Opening the message screen hides the dot.
        assertEquals(View.GONE, home.findViewById(R.id.redPoint).getVisibility());

        // A purchase elsewhere broadcasts that the money changed.
        assertEquals("0.00", text(home, R.id.all_invest));
        buy(3000, 0);
        // The minefragmentgetdata broadcast makes the tab fetch the assets again. 3000 is now
        // invested, which leaves 5000 − 3000 = 2000 as the balance.
        home.sendBroadcast(new Intent("minefragmentgetdata"));
        waitFor("the new assets", () -> "3000.00".equals(text(home, R.id.all_invest)));
        assertEquals("2000.00", text(home, R.id.account_balance));
    }

    @Test
    public void aFailedPullRefreshStopsTheSpinnerAndTheRetryLoadsAgain() throws Exception {
        investor("5000");
        HomeActivity home = mineTab();
        // The app's calls now fail, while buy(1000, 0) still changes the store, so the later retry
        // has new figures to show.
        reachable(false);
        buy(1000, 0);
        View scroll = home.findViewById(R.id.pull_refresh_scrollview);
        pullDown(scroll);
        assertTrue(shows(scroll, "正在刷新…"));
        waitFor("the error view", () -> home.findViewById(R.id.lt_network_error).getVisibility() == View.VISIBLE);
        // The spinner must stop once the error view shows.
        assertFalse(shows(scroll, "正在刷新…"));

        reachable(true);
        home.findViewById(R.id.btn_try).performClick();
        waitFor("the assets", () -> "1000.00".equals(text(home, R.id.all_invest)));
        waitFor("the error view to go", () -> home.findViewById(R.id.lt_network_error).getVisibility() == View.GONE);

        // A due token is renewed first; when that fails too, the spinner still stops.
        PrefsUtil.putLong2(home, "tokendeadtime", 0);
        // A deadline of 0 is already past, so the next pull first tries a renewal, and cutting the
        // network makes that renewal fail.
        reachable(false);
        pullDown(scroll);
        waitFor("the spinner to stop", () -> !shows(scroll, "正在刷新…"));
    }

    @Test
    public void aRefusedAssetAnswerShowsTheRetry() throws Exception {
        investor("5000");
        // Every getAssets call is refused with code 3001, which is an error answer rather than a
        // lost connection.
        server.on("v1/usr/getAssets", call -> {
            throw new ApiServer.ApiError("3001", "服务维护中");
        });
        HomeActivity home = startHome();
        home.findViewById(R.id.rb_mine).performClick();
        waitFor("the error view", () -> home.findViewById(R.id.lt_network_error).getVisibility() == View.VISIBLE);
        // The retry view takes the place of the loading bar, which is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void theRateTipShowsAgainOnANewHomeScreen() throws Exception {
        investor("5000");
        // The activity is built through a controller so that recreate can rebuild it.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        first.get().findViewById(R.id.rb_mine).performClick();
        idle(0);
        first.get().findViewById(R.id.txt_annualizedReturn_atnow).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // A rotation rebuilds the screen while the tip is open; the new one shows it again.
        first.recreate();
        idle(0);
        first.get().findViewById(R.id.txt_annualizedReturn_atnow).performClick();
        // The recreated screen made a new dialog, and that new one is showing.
        assertNotSame(tip, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
