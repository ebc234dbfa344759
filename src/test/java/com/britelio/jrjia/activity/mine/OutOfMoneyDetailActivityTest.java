/*
 * Robolectric test that makes a redemption through the real redeem screen and then opens its
 * detail screen from the resulting log id. It spreads the redemption over two investments, so the
 * detail must show the combined total and one row for each investment drawn from. The expected
 * figures follow from the backdated investment's 2.22 income.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;

import org.junit.Test;

import stubserver.Store;

public class OutOfMoneyDetailActivityTest extends MoneyTestCase {

    @Test
    public void showsARedemptionWithTheInvestmentsItDrewFrom() throws Exception {
        cardUser("0");
        Store.Investment first = server.store.addInvestment(user, 1000);
        // Ten days back, so only the first investment has earned income. The second one, bought
        // now, has earned none.
        first.investTime -= 10 * 86400;
        server.store.addInvestment(user, 500);
        // The user redeems 1200: all of the first (2.22 income) and 200 of the second (none yet).
        OutOfMoneyActivity redeem = open(OutOfMoneyActivity.class, new Intent());
        waitFor("the investments", () -> !text(redeem, R.id.investment_money).isEmpty());
        type(redeem.findViewById(R.id.rl_outof), "1200");
        redeem.findViewById(R.id.btn_outof).performClick();
        enterTradePassword(TRADE_PSW);
        waitFor("the redemption", redeem::isFinishing);
        // The redemption is the latest log entry, and its id is what the records screen passes as
        // the "id" extra.
        Store.InvestLog log = server.store.investLogs.get(server.store.investLogs.size() - 1);

        // As a redeem row of the records opens it.
        OutOfMoneyDetailActivity activity = open(OutOfMoneyDetailActivity.class,
                new Intent().putExtra("id", String.valueOf(log.id)));
        waitFor("the detail", () -> !text(activity, R.id.tv_jine).isEmpty());
        // Principal plus income: 1200 + 2.22.
        assertEquals("1202.22元", text(activity, R.id.tv_jine));
        assertEquals("赎回在投：1200.00元", text(activity, R.id.tv_txt_licaijin));
        assertEquals("收益2.22元", text(activity, R.id.tv_txt_income));
        assertEquals(CommonUtil.formatDateMinute(log.issueTime), text(activity, R.id.tv_time));
        ListView list = list(activity, R.id.dropDownListView_outof);
        // One row for each investment drawn from.
        assertEquals(2, activity.adapter.getCount());
        // Passing a null view makes the adapter build the first row fresh instead of reusing one.
        View row = activity.adapter.getView(0, null, list);
        assertEquals("赎回在投：1000.00元", text(row.findViewById(R.id.tv_detail_title_outof)));
        // The first row is the fully redeemed 1000 plus its whole 2.22 income.
        assertEquals("1002.22元", text(row.findViewById(R.id.tv_detail_money_outof)));
        // The rate shown is 8% plus 4% × 10/364 for the ten days held: 0.08 + 0.0011 ≈ 8.11%.
        assertEquals("8.11%", text(row.findViewById(R.id.tv_accrual_outof)));
    }
}
