/*
 * Robolectric test that pays for an investment by card, with the stub payer set to answer "paid",
 * and then follows the app to its finish screen. The finish screen first shows a pending message
 * with its button disabled. After two seconds it shows the result and the first-investment bonus
 * line, and its button leads back to the home screen on a given tab.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.HomeActivity;

import org.junit.Test;

import stubserver.Store;

public class PayFinishActivityTest extends MoneyTestCase {

    @Test
    public void aCardPaymentShowsTheResultWithTheBonusLineOnceThePaymentIsReported() throws Exception {
        cardUser("0");
        // Without this, the stub's card payment ends as cancelled instead of paid.
        payerAnswersPaid();
        PayActivity pay = PayActivityTest.openToPay(2000, 0f);
        pay.findViewById(R.id.btn_topay).performClick();
        enterTradePassword(TRADE_PSW);
        waitFor("the card payment", pay::isFinishing);
        // The server records the investment only once the payment report arrives, which can come
        // after the pay screen has closed.
        waitFor("the pay report", () -> server.store.investedAmount(user) == 2000);
        assertEquals(Store.ORDER_PAID, server.store.orders(user, "invest").get(0).status);

        PayFinishActivity activity = next(pay, PayFinishActivity.class);
        assertEquals("支付处理中，请稍候…", text(activity, R.id.tv_outof_finish));
        assertFalse(activity.findViewById(R.id.btn_outof).isEnabled());
        // Two seconds pass before the screen replaces its pending message with the result.
        idle(2000);
        assertEquals("您已成功购买2000元", text(activity, R.id.tv_outof_finish));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_firstInvest).getVisibility());
        assertEquals("首次投资奖励1000元理财金", text(activity, R.id.tv_firstInvest));
        assertTrue(activity.findViewById(R.id.btn_outof).isEnabled());

        activity.findViewById(R.id.btn_outof).performClick();
        Intent home = started(activity, HomeActivity.class);
        // The home screen opens on tab 4, passed as the "homeactivitytabnum" extra.
        assertEquals(4, home.getIntExtra("homeactivitytabnum", 0));
    }
}
