/*
 * Checks the records screen against purchases and redemptions made through the stub server. It
 * covers the combined list in its expected order, the title popup switching to the redemption and
 * purchase lists, and a redemption's detail screen. It also covers the retry view after a failed
 * or refused request.
 */
package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.mine.OutOfMoneyDetailActivity;

import org.junit.Test;

public class RecordsActivityTest extends RecordsTestCase {

    @Test
    public void showsBuysRedemptionsAnd理财金NewestFirstAndFiltersThem() throws Exception {
        investor("50000");
        buy(1000, 5);
        buy(2000, 2);
        redeem(500);
        // The 1000 yuan of 理财金 the first purchase brought has expired: 1.53 income paid out.
        server.store.excapitals.get(0).issueTime -= 8 * 86400;
        RecordsActivity records = open(RecordsActivity.class);
        ListView all = list(records, R.id.lv_all_records);
        waitFor("the records", () -> rows(all) == 5);
        assertEquals("全部记录", text(records, R.id.title));
        String[][] expected = {{"首投理财金", "-1000.00元"}, {"赎回金额", "-500.00元"}, {"购买金额", "+2000.00元"},
                {"购买金额", "+1000.00元"}, {"首投理财金", "+1000.00元"}};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i][0], text(row(all, i), R.id.tv_type));
            assertEquals(expected[i][1], text(row(all, i), R.id.tv_money));
        }

        pick(records, R.id.ll_roll_out);
        assertEquals("赎回", text(records, R.id.title));
        ListView out = list(records, R.id.lv_out_records);
        // The redemption list holds the 理财金 expiry and the 500 redemption.
        waitFor("the redemptions", () -> rows(out) == 2);
        assertEquals("赎回金额", text(row(out, 1), R.id.tv_type));
        // A redemption opens its detail; the 理财金's shows the income it paid into the balance.
        shadowOf(out).performItemClick(1);
        OutOfMoneyDetailActivity detail = next(records, OutOfMoneyDetailActivity.class);
        waitFor("the detail", () -> "1.53元".equals(text(detail, R.id.tv_jine)));
        assertEquals("理财金：1000.00元", text(detail, R.id.tv_txt_licaijin));

        pick(records, R.id.ll_roll_in);
        assertEquals("购买", text(records, R.id.title));
        ListView in = list(records, R.id.lv_in_records);
        // Purchases list the two buys and the 理财金 that came with the first, each amount starting
        // with a plus sign.
        waitFor("the purchases", () -> rows(in) == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals('+', text(row(in, i), R.id.tv_money).charAt(0));
        }
        assertEquals(View.INVISIBLE, row(in, 0).findViewById(R.id.ib_arraw).getVisibility());
    }

    @Test
    public void aRetryReloadsTheListShown() throws Exception {
        investor("50000");
        buy(1000, 5);
        redeem(300);
        RecordsActivity records = open(RecordsActivity.class);
        // Three rows: the buy, its 理财金 and the redemption.
        waitFor("the records", () -> rows(list(records, R.id.lv_all_records)) == 3);

        reachable(false);
        // Switching lists while unreachable makes that list's load fail, so the retry must reload
        // the redemption list rather than the list shown before.
        pick(records, R.id.ll_roll_out);
        waitFor("the error view", () -> records.findViewById(R.id.btn_try) != null);
        reachable(true);
        records.findViewById(R.id.btn_try).performClick();
        ListView out = list(records, R.id.lv_out_records);
        waitFor("the redemption", () -> rows(out) == 1);
        // This list prints the amount as it came.
        assertEquals("-300.0元", text(row(out, 0), R.id.tv_money));
    }

    @Test
    public void aFailedAnswerOffersTheRetry() throws Exception {
        investor("100");
        // Refusing the log request makes the first load fail.
        refuse("v1/usr/getInvestLog");
        RecordsActivity records = open(RecordsActivity.class);
        waitFor("the error view", () -> records.findViewById(R.id.btn_try) != null);
    }
}
