/*
 * Tests the assets screen. It covers the list of investments and 理财金 entries, the loans and
 * contracts behind an investment, paging, the empty page, and a refused loan list. The totals
 * arrive in the intent, as the mine tab passes them, while the rows come from the stub store after
 * buy. Tapping an investment opens the loans matched to it, and those rows and the agreement
 * button open contract pages in the web view.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.RecordsActivity;
import com.britelio.jrjia.activity.RecordsTestCase;
import com.britelio.jrjia.activity.WebviewActivity;

import org.junit.Test;

import stubserver.Store;

public class MyPropertyActivityTest extends RecordsTestCase {

    /** As the mine tab opens it, with the totals it showed. */
    private MyPropertyActivity openAssets(float allInvest, float allAccrual) {
        return open(MyPropertyActivity.class,
                new Intent().putExtra("allInvest", allInvest).putExtra("allAccrual", allAccrual));
    }

    @Test
    public void listsTheInvestmentsAndTheirMatchedLoansAndContracts() throws Exception {
        investor("20000");
        Store.Investment investment = buy(2500, 10);
        // The header shows the totals given here: 2500 as 在投总额2500.00元, and 5.55 unchanged.
        MyPropertyActivity assets = openAssets(2500f, 5.55f);
        ListView list = list(assets, R.id.dropDownListView_myproperty);
        // There are two rows: the investment and the 理财金 it brought.
        waitFor("the investments", () -> rows(list) == 2);
        assertEquals("在投总额2500.00元", text(assets, R.id.all_invest));
        assertEquals("5.55", text(assets, R.id.all_accrual));
        // The 理财金 of the first purchase (newest), then the purchase: 2500 earning 5.55 at 8.11%.
        assertEquals("理财金：1000.00", text(row(list, 0), R.id.tv_txt_type));
        // 理财金 rows have no contract link.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_contract).getVisibility());
        assertEquals("在投：2500.00", text(row(list, 1), R.id.tv_txt_type));
        // tv_jine shows the principal plus the income: 2500 + 5.55 = 2505.55.
        assertEquals("2505.55元", text(row(list, 1), R.id.tv_jine));
        assertEquals("5.55", text(row(list, 1), R.id.tv_income));
        assertEquals("8.11%", text(row(list, 1), R.id.tv_accrual));

        assets.findViewById(R.id.btn_right).performClick();
        started(assets, RecordsActivity.class);

        // The investment's row opens the loans it is matched to: one for every 1000 yuan.
        row(list, 1).findViewById(R.id.rl_myproperty).performClick();
        PropertiesActivity loans = next(assets, PropertiesActivity.class);
        // The loans screen receives the order id as an int extra, so the stored id is cast to
        // compare with it.
        assertEquals((int) investment.ordId, loans.getIntent().getIntExtra("ordId", 0));
        ListView loanList = (ListView) loans.findViewById(R.id.listview);
        // A 2500 investment is matched to three loans of at most 1000 each, and the loop below
        // checks that their amounts add up to the whole investment.
        waitFor("the loans", () -> loanList.getCount() == 3);
        int total = 0;
        for (int i = 0; i < 3; i++) {
            View loan = loanList.getAdapter().getView(i, null, loanList);
            String amount = text(loan.findViewById(R.id.amount));
            // The amount text ends in one unit character, which is dropped before parsing.
            total += Float.parseFloat(amount.substring(0, amount.length() - 1));
            String person = text(loan.findViewById(R.id.lenderNameLabel));
            // Each row states its role. Only a lender row must also show the masked lender name.
            assertTrue(person, "借款人".equals(person) || "出借人".equals(person)
                    && "张**".equals(text(loan.findViewById(R.id.lenderName))));
        }
        assertEquals(2500, total);

        shadowOf(loanList).performItemClick(0);
        assertTrue(started(loans, WebviewActivity.class).getStringExtra("url").startsWith(server.apiBaseUrl()
                + "v1/usr/ord/contract?ordid=" + investment.ordId + "&astid="));
        loans.findViewById(R.id.btn_right).performClick();
        Intent agreement = started(loans, WebviewActivity.class);
        // The agreement link carries the order id and the user's id.
        assertTrue(agreement.getStringExtra("url").startsWith(server.apiBaseUrl() + "v1/usr/ord/agreement?ordid="
                + investment.ordId + "&uid=" + user.id));
    }

    @Test
    public void pagesThroughTheInvestmentsAndStopsAtTheLastPage() throws Exception {
        investor("20000");
        for (int i = 0; i < 12; i++) {
            buy(100, 0);
        }
        // Clearing the 理财金 entries leaves exactly the 12 purchases to page through.
        server.store.excapitals.clear();
        MyPropertyActivity assets = openAssets(1200f, 0f);
        ListView list = list(assets, R.id.dropDownListView_myproperty);
        waitFor("the first page", () -> rows(list) == 10);
        scrollToEnd(list);
        // The first page holds 10 rows and the second adds the remaining 2, after which the footer
        // says there is no more data.
        waitFor("the second page", () -> rows(list) == 12);
        assertEquals("没有更多数据了", footer(list));
    }

    @Test
    public void withNothingHeldTheEmptyPageShowsTheTotals() throws Exception {
        investor("100");
        MyPropertyActivity assets = openAssets(0f, 0f);
        // With nothing held, the list is hidden and the empty page shows the totals in its own
        // view, all_invest_1.
        waitFor("the empty page", () -> assets.findViewById(R.id.ll_myproperty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, assets.findViewById(R.id.dropDownListView_myproperty).getVisibility());
        assertEquals("在投总额0.00元", text(assets, R.id.all_invest_1));
    }

    @Test
    public void aRefusedLoanListShowsTheRetryView() throws Exception {
        investor("100");
        refuse("v1/usr/ord/assets");
        PropertiesActivity loans = open(PropertiesActivity.class, new Intent().putExtra("ordId", 1));
        // The loans screen is opened directly with an order id, and a refused assets request must
        // bring up its retry view.
        waitFor("the retry view", () -> loans.findViewById(R.id.btn_try) != null);
    }
}
