/*
 * Tests the account detail list of the user's balance lines: their order and amounts, the income
 * and expense filters, paging, and the retry view when the list is refused. Each test creates
 * records through buy, redeem and the store's 理财金 entries before the screen opens. The lines shown
 * are whatever the stub server then reports.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.RecordsTestCase;

import org.junit.Test;

public class MyAccountDetailActivityTest extends RecordsTestCase {

    @Test
    public void showsTheBalanceLinesNewestFirstAndFiltersIncomeAndExpense() throws Exception {
        investor("50000");
        buy(1000, 5);
        buy(2000, 0);
        // 500 of the first purchase, with its share of 5 days' income.
        redeem(500);
        // The 理财金 the first purchase brought has expired and paid its income.
        server.store.excapitals.get(0).issueTime -= 8 * 86400;
        MyAccountDetailActivity detail = open(MyAccountDetailActivity.class);
        ListView list = list(detail, R.id.dropDownListView);
        waitFor("the lines", () -> rows(list) == 4);
        // Newest first: the 理财金 income, the redemption of 500 plus 0.55 of income, and then the
        // 2000 and 1000 purchases in reverse order of buying.
        String[][] expected = {{"理财金收益", "+1.53元"}, {"活期赎回", "+500.55元"}, {"活期购买", "-2000.00元"},
                {"活期购买", "-1000.00元"}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], text(row(list, i), R.id.tv_transferType));
            assertEquals(expected[i][1], text(row(list, i), R.id.tv_transferAmount));
        }

        pick(detail, R.id.ll_account_in);
        assertEquals("收入", text(detail, R.id.title));
        // The income filter keeps only the two positive lines, in the same order.
        waitFor("the income lines", () -> rows(list) == 2);
        assertEquals("+1.53元", text(row(list, 0), R.id.tv_transferAmount));
        assertEquals("+500.55元", text(row(list, 1), R.id.tv_transferAmount));

        pick(detail, R.id.ll_account_out);
        assertEquals("支出", text(detail, R.id.title));
        // Waiting for a leading minus stops the check from passing on income rows that are still
        // shown before the filter's answer arrives.
        waitFor("the expense lines", () -> rows(list) == 2 && text(row(list, 0), R.id.tv_transferAmount).startsWith("-"));
        assertEquals("-1000.00元", text(row(list, 1), R.id.tv_transferAmount));
    }

    @Test
    public void pagesToTheLastPageAndAFilterStartsAgainFromItsFirstPage() throws Exception {
        investor("50000");
        for (int i = 0; i < 12; i++) {
            buy(100, 1);
        }
        redeem(100);
        MyAccountDetailActivity detail = open(MyAccountDetailActivity.class);
        ListView list = list(detail, R.id.dropDownListView);
        // There are 13 lines, twelve purchases and one redemption, and the first page holds 10. An
        // empty footer means more pages remain.
        waitFor("the first page", () -> rows(list) == 10);
        assertEquals("", footer(list));
        scrollToEnd(list);
        waitFor("the second page", () -> rows(list) == 13);
        // The footer text appears only once the last page has loaded.
        assertEquals("没有更多数据了", footer(list));

        pick(detail, R.id.ll_account_in);
        // A filter starts again from its first page. The only income line is the redemption, and
        // the footer is empty again.
        waitFor("the income lines", () -> rows(list) == 1);
        assertEquals("活期赎回", text(row(list, 0), R.id.tv_transferType));
        assertEquals("", footer(list));
    }

    @Test
    public void aRefusedListShowsTheRetryView() throws Exception {
        investor("100");
        refuse("v1/usr/account/list");
        MyAccountDetailActivity detail = open(MyAccountDetailActivity.class);
        waitFor("the retry view", () -> detail.findViewById(R.id.btn_try) != null);
    }
}
