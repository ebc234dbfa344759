/*
 * Checks the buy screen opened after card binding with type "1". The screen fetches the remaining
 * amounts and the card, enables the buy button only for a valid amount, and passes the amount,
 * balance and card limits to the pay screen. Other tests cover the toasts for amounts out of
 * range, refused and unreachable queries that show a retry screen, and closing on a posted
 * BuyEvent.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.models.event.BuyEvent;
import com.britelio.jrjia.common.utils.BusProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BuyActivityTest extends MoneyTestCase {

    /** As the card binding and the trade password screens open it (type "1": the card is fetched here). */
    BuyActivity openAfterCardBinding() throws Exception {
        BuyActivity activity = open(BuyActivity.class, new Intent().putExtra("type", "1"));
        // The product-rest text is empty until the amounts query has answered.
        waitFor("the amounts", () -> !text(activity, R.id.tv_product_rest).isEmpty());
        return activity;
    }

    @Test
    public void takesAnAmountAndOpensThePayScreenWithTheBalanceAndCard() throws Exception {
        cardUser("5000");
        BuyActivity activity = openAfterCardBinding();
        assertEquals("产品剩余额度5000000元", text(activity, R.id.tv_product_rest));
        assertEquals("个人剩余额度50000元", text(activity, R.id.tv_person_rest));
        View buy = activity.findViewById(R.id.btn_buy);
        // With nothing typed yet, the button stays off.
        assertFalse(buy.isEnabled());

        type(activity.findViewById(R.id.rl_buy), "1000");
        assertTrue(buy.isEnabled());
        buy.performClick();
        waitFor("the pay screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = started(activity, PayActivity.class);
        assertEquals(1000L, pay.getLongExtra("editMoney", 0));
        assertEquals(5000f, pay.getFloatExtra("accountBalance", 0), 0);
        assertEquals("3445", pay.getStringExtra("cardNo"));
        assertEquals("中国工商银行", pay.getStringExtra("bankName"));
        assertEquals(50000, pay.getIntExtra("limitOnce", 0));
        assertEquals(50000, pay.getIntExtra("limitOneDay", 0));
    }

    @Test
    public void refusesAnAmountUnderTheMinimumOrOverTheRemainingAmounts() throws Exception {
        cardUser("0");
        // 49500 of the 50000 personal limit is already invested, leaving 500.
        server.store.addInvestment(user, 49500);
        server.store.productRestAmount = 3000;
        BuyActivity activity = openAfterCardBinding();
        assertEquals("个人剩余额度500元", text(activity, R.id.tv_person_rest));
        View buy = activity.findViewById(R.id.btn_buy);

        type(activity.findViewById(R.id.rl_buy), "50");
        buy.performClick();
        // An amount under 100 is refused only on click, while the over-limit checks below fire as
        // the amount is typed.
        assertEquals("起投金额100元", ShadowToast.getTextOfLatestToast());
        type(activity.findViewById(R.id.rl_buy), "600");
        // 600 is over the 500 the user has left, so the button stays off.
        assertEquals("您输入的金额超出个人剩余可投额度,请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isEnabled());
        type(activity.findViewById(R.id.rl_buy), "4000");
        // 4000 is also over the 3000 the product has left, and this is the message the screen
        // shows for it.
        assertEquals("您输入的金额超出产品剩余额度,请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back from the pay screen the field is emptied while the button comes back on.
        type(activity.findViewById(R.id.rl_buy), "100");
        buy.performClick();
        waitFor("the pay screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        type(activity.findViewById(R.id.rl_buy), "");
        // The idle lets the screen come back after the pay screen, so the click below runs against
        // the emptied field.
        idle(1000);
        buy.performClick();
        assertEquals("金额输入不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedAmountsQueryShowsTheRetryScreen() throws Exception {
        cardUser("0");
        refuse("v1/usr/getRestAmount");
        BuyActivity activity = open(BuyActivity.class, new Intent().putExtra("type", "1"));
        waitFor("the retry screen", () -> activity.findViewById(R.id.btn_try) != null);
    }

    @Test
    public void aFailedOrRefusedCardQueryAfterBuyShowsTheRetryScreen() throws Exception {
        cardUser("0");
        user.card.bound = false;
        BuyActivity activity = openAfterCardBinding();
        // With the card unbound, the card status is fetched on opening; buying is tried only after
        // that load ends.
        waitFor("the card status", () -> !loading(activity));
        type(activity.findViewById(R.id.rl_buy), "1000");
        // With the server unreachable, the card query made on buying fails and brings up the retry
        // screen.
        reachable(false);
        activity.findViewById(R.id.btn_buy).performClick();
        waitFor("the retry screen", () -> activity.findViewById(R.id.btn_try) != null);

        reachable(true);
        refuse("v1/usr/bankcard/query");
        View retry = activity.findViewById(R.id.btn_try);
        retry.performClick();
        // The retry button goes off while its request runs and comes back on after the refusal.
        assertFalse(retry.isEnabled());
        waitFor("the retry screen again", retry::isEnabled);
    }

    @Test
    public void closesWhenTheCardBindingItOpenedPostsTheBuyEvent() throws Exception {
        cardUser("0");
        BuyActivity activity = openAfterCardBinding();
        // The event is delivered synchronously, so the screen is already finishing when the post
        // returns.
        BusProvider.post(new BuyEvent(true));
        assertTrue(activity.isFinishing());
    }
}
