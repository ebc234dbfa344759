/*
 * Tests the yesterday's-income screen against the stub server's store. Each test creates an
 * investor and sometimes a purchase, opens the screen through openFromMineTab, then waits for the
 * server's answer. It then checks the totals panel, the newest-first daily list with bars sized to
 * each amount, the empty case or the retry view.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.RecordsTestCase;
import com.britelio.jrjia.common.utils.CommonUtil;

import org.junit.Test;

import stubserver.Store;

public class YestodayAccrualActivityTest extends RecordsTestCase {

    /** As the mine tab's yesterday's income opens it. */
    private static YestodayAccrualActivity openFromMineTab() throws Exception {
        HomeActivity home = mineTab();
        home.findViewById(R.id.yestoday_accrual).performClick();
        return next(home, YestodayAccrualActivity.class);
    }

    @Test
    public void showsTheTotalsAndABarForEachDaysIncome() throws Exception {
        investor("5000");
        buy(1000, 3);
        // The 理财金 of the purchase has earned for 2 days.
        server.store.excapitals.get(0).issueTime -= 2 * 86400;
        YestodayAccrualActivity income = openFromMineTab();
        ListView list = list(income, R.id.yestoday_dropDownListView);
        // The list fills only after the server answers, so the test waits for all three rows
        // before reading any view.
        waitFor("the income", () -> rows(list) == 3);
        assertEquals(View.VISIBLE, income.findViewById(R.id.ll_yestoday_accrual_1).getVisibility());
        assertEquals(View.GONE, income.findViewById(R.id.ll_yestoday_accrual_2).getVisibility());
        // The total is the two parts added: 0.66 is the investment's three days at 0.22, and 0.44
        // is the 理财金's two days at 0.22. The rows below also sum to 0.44 + 0.44 + 0.22 = 1.10.
        assertEquals("1.10", text(income, R.id.tv_all_accrual_1));
        assertEquals("0.66", text(income, R.id.tv_incomeInvest_1));
        assertEquals("0.44", text(income, R.id.tv_incomeExc_1));
        // Newest first: the investment's 0.22 a day, the 理财金's 0.22 on the last two.
        String[] amounts = {"0.44", "0.44", "0.22"};
        for (int i = 0; i < 3; i++) {
            assertEquals(amounts[i], text(row(list, i), R.id.tv_accrual_yestoday));
            // Row i stands for the day i + 1 days before Store.now(). Only the first ten
            // characters of the formatted time are compared, so the minutes do not matter.
            assertEquals(CommonUtil.formatDateMinute(Store.now() - (i + 1) * 86400).substring(0, 10),
                    text(row(list, i), R.id.tv_time_yestoday));
        }
        int longest = row(list, 0).findViewById(R.id.rl_yestoday).getLayoutParams().width;
        // Bars scale with the amount: 0.22 is half of 0.44, so the third row's bar is half the
        // first's width, with a tolerance of 1 for rounding.
        assertEquals(longest / 2, row(list, 2).findViewById(R.id.rl_yestoday).getLayoutParams().width, 1);
    }

    @Test
    public void withoutIncomeThePageShowsTheTotalsAlone() throws Exception {
        investor("5000");
        // Unlike the first test's buy(1000, 3), this purchase yields no income, so the screen
        // should switch to the second totals block.
        buy(1000, 0);
        YestodayAccrualActivity income = openFromMineTab();
        // The second block turning visible is the sign that the answer has arrived, since there
        // are no rows to wait for.
        waitFor("the totals", () -> income.findViewById(R.id.ll_yestoday_accrual_2).getVisibility() == View.VISIBLE);
        assertEquals("0.00", text(income, R.id.tv_all_accrual_2));
        assertEquals(View.GONE, income.findViewById(R.id.yestoday_dropDownListView).getVisibility());
    }

    @Test
    public void aRefusedIncomeQueryShowsTheRetryView() throws Exception {
        investor("5000");
        refuse("v1/usr/getIncome/detail");
        YestodayAccrualActivity income = openFromMineTab();
        // A refused query replaces the content with a view holding btn_try, so the test waits for
        // that view to exist rather than for a visibility change.
        waitFor("the retry view", () -> income.findViewById(R.id.btn_try) != null);
    }
}
