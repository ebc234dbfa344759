package com.britelio.jrjia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.RecordsActivity;
import com.britelio.jrjia.activity.RecordsTestCase;
import com.britelio.jrjia.activity.mine.MyMessageActivity;
import com.britelio.jrjia.activity.mine.MyPropertyActivity;
import com.britelio.jrjia.activity.mine.YestodayAccrualActivity;
import com.britelio.jrjia.common.models.event.DrawEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.utils.BusProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MineFragmentTest extends RecordsTestCase {

    private HomeActivity home;

    /** The home screen with the mine tab picked, once the assets are shown. */
    private void openMineTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_mine).performClick();
        // The progress hides 200 ms after the answer.
        waitFor("the assets", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return home.findViewById(R.id.progressbar).getVisibility() == View.GONE;
        });
    }

    /** A finger pulling the page down from its top and letting go. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 160, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0));
        }
    }

    @Test
    public void showsTheAssetsAndOpensTheRecordsAndAssetsScreens() throws Exception {
        investor("20000");
        buy(10000, 10);
        // The first purchase brought 1000 yuan of 理财金, earning for 3 days now.
        server.store.excapitals.get(0).issueTime -= 3 * 86400;
        openMineTab();

        assertEquals("10000.00", text(home, R.id.all_invest));
        assertEquals("10000.00", text(home, R.id.account_balance));
        assertEquals("1000.00", text(home, R.id.financing_money));
        // 10000 held 10 days: 22.22, of which the 10th day 2.25; the 理财金 0.66, its 3rd day 0.22.
        assertEquals("2.47", text(home, R.id.yestoday_accrual));
        assertEquals("累计收益22.88元", text(home, R.id.all_accrual));
        assertEquals("8.11", text(home, R.id.accrual));
        assertEquals("摇一摇加息", text(home, R.id.txt_activity));
        // The shake page reports a bonus drawn today.
        BusProvider.post(new DrawEvent(true, "1.5"));
        assertEquals("奖励1.5%", text(home, R.id.tv_jiangli));
        assertEquals("加息还剩1天", text(home, R.id.txt_activity));

        home.findViewById(R.id.rl_property).performClick();
        Intent assets = shadowOf(home).getNextStartedActivity();
        assertEquals(MyPropertyActivity.class.getName(), assets.getComponent().getClassName());
        assertEquals(10000f, assets.getFloatExtra("allInvest", 0), 0.001f);
        assertEquals(22.88f, assets.getFloatExtra("allAccrual", 0), 0.001f);
        home.findViewById(R.id.rl_trade_record).performClick();
        assertEquals(RecordsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.yestoday_accrual).performClick();
        assertEquals(YestodayAccrualActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.txt_annualizedReturn_atnow).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewMessageShowsTheDotAndMoneyChangesReloadTheAssets() throws Exception {
        investor("5000");
        server.store.postMessage(user, "收益通知", "昨日收益已发放");
        openMineTab();
        waitFor("the new-message dot", () -> home.findViewById(R.id.redPoint).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.messageList).performClick();
        assertEquals(MyMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, home.findViewById(R.id.redPoint).getVisibility());

        // A purchase elsewhere broadcasts that the money changed.
        assertEquals("0.00", text(home, R.id.all_invest));
        buy(3000, 0);
        home.sendBroadcast(new Intent("minefragmentgetdata"));
        waitFor("the new assets", () -> "3000.00".equals(text(home, R.id.all_invest)));
        assertEquals("2000.00", text(home, R.id.account_balance));
    }

    @Test
    public void aFailedPullRefreshStopsTheSpinnerAndTheRetryLoadsAgain() throws Exception {
        investor("5000");
        openMineTab();
        String server = ApiConfig.apiBaseUrl;
        ApiConfig.apiBaseUrl = "http://127.0.0.1:1/api/";
        buy(1000, 0);
        View scroll = home.findViewById(R.id.pull_refresh_scrollview);
        pullDown(scroll);
        assertTrue(shows(scroll, "正在刷新…"));
        waitFor("the error view", () -> home.findViewById(R.id.lt_network_error).getVisibility() == View.VISIBLE);
        assertFalse(shows(scroll, "正在刷新…"));

        ApiConfig.apiBaseUrl = server;
        home.findViewById(R.id.btn_try).performClick();
        waitFor("the assets", () -> "1000.00".equals(text(home, R.id.all_invest)));
        waitFor("the error view to go", () -> home.findViewById(R.id.lt_network_error).getVisibility() == View.GONE);
    }

    /** Whether some text on screen reads this. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(text(view))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
