/*
 * Drives the 理财金 list screen against the stub server. The first test seeds two purchases,
 * backdates the 理财金 they brought, and checks the totals, the rows and the help and exchange
 * buttons. The others either cut the connection or refuse the list request, then check that the
 * retry view appears and that a retry restarts paging from the first page.
 */
package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;

import org.junit.Test;

public class FinancingMoneyActivityTest extends RecordsTestCase {

    @Test
    public void lists理财金WithItsTotalsHelpAndExchange() throws Exception {
        investor("50000");
        buy(1000, 0);
        buy(10000, 0);
        // The first purchase's 1000 has expired (1.53 paid); the repeat one's 5000 has earned 2 days (2.19).
        server.store.excapitals.get(0).issueTime -= 8 * 86400;
        server.store.excapitals.get(1).issueTime -= 2 * 86400;
        FinancingMoneyActivity financing = open(FinancingMoneyActivity.class);
        ListView list = list(financing, R.id.lv_financing_money);
        waitFor("the 理财金", () -> rows(list) == 2);
        assertEquals(View.VISIBLE, financing.findViewById(R.id.ll_financing_1).getVisibility());
        // Only the running 理财金 counts toward the total, so it reads 5000.00 and not 6000.00.
        assertEquals("5000.00", text(financing, R.id.tv_all_financing));
        assertEquals("累计收益：3.72", text(financing, R.id.tv_all_income));
        // Rows come newest first: the repeat-purchase 理财金 on top, and below it the expired
        // first-purchase one with its over-time mark shown.
        assertEquals("复投理财金：", text(row(list, 0), R.id.tv_financing_type));
        assertEquals("5000.00", text(row(list, 0), R.id.tv_financing_money));
        assertEquals("8.00%", text(row(list, 0), R.id.tv_income_ratio));
        assertEquals("7天", text(row(list, 0), R.id.tv_dead_time));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_financing_over_time).getVisibility());
        assertEquals("首投理财金：", text(row(list, 1), R.id.tv_financing_type));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_financing_over_time).getVisibility());

        financing.findViewById(R.id.iv_help_financing_1).performClick();
        assertEquals(server.apiBaseUrl() + "v1/help/exc/intro?ctype=4&udid=" + CommonUtil.getUdid(financing),
                started(financing, WebviewActivity.class).getStringExtra("url"));
        financing.findViewById(R.id.tv_right).performClick();
        started(financing, ExchangeFinancingActivity.class);
    }

    @Test
    public void aRetryAfterAFailedNextPageStartsAgainFromTheFirstPage() throws Exception {
        investor("100");
        for (int i = 0; i < 12; i++) {
            // Twelve 理财金 of 100 to 111 yuan. The first page holds 10, newest first, so it starts
            // at 111.00, and the last two arrive with the next page.
            server.store.addExcapital(user, 7, 100 + i);
        }
        FinancingMoneyActivity financing = open(FinancingMoneyActivity.class);
        ListView list = list(financing, R.id.lv_financing_money);
        waitFor("the first page", () -> rows(list) == 10);

        // While reachable(false) holds, the next-page request that scrolling makes fails and the
        // error view takes the list's place.
        reachable(false);
        scrollToEnd(list);
        waitFor("the error view", () -> financing.findViewById(R.id.btn_try) != null);
        reachable(true);
        financing.findViewById(R.id.btn_try).performClick();
        waitFor("the first page again", () -> financing.findViewById(R.id.btn_try) == null);
        // After the retry the list holds the first page again rather than resuming at page two,
        // which shows the retry reloaded page one instead of appending.
        assertEquals(10, rows(list));
        assertEquals("111.00", text(row(list, 0), R.id.tv_financing_money));
        scrollToEnd(list);
        waitFor("the second page", () -> rows(list) == 12);
        assertEquals("100.00", text(row(list, 11), R.id.tv_financing_money));
    }

    @Test
    public void aFailedAnswerOffersTheRetry() throws Exception {
        investor("100");
        refuse("v1/usr/excapital/list");
        FinancingMoneyActivity financing = open(FinancingMoneyActivity.class);
        waitFor("the error view", () -> financing.findViewById(R.id.btn_try) != null);
    }
}
