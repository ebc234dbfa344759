/*
 * Robolectric tests for the recharge screen, which first queries the bound card and then shows its
 * name and limits. A recharge goes through the card payment after the trade password is entered.
 * With the payer answering "paid", the balance is credited and the finish screen turns from
 * pending to success. With no answer it is reported as cancelled and nothing is credited. The
 * tests also cover the card's single limit, and the password dialog reopening after the server
 * can't be reached.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import stubserver.Store;

public class RechargeActivityTest extends MoneyTestCase {

    /** As the balance screen opens it, with the bound card shown. */
    RechargeActivity openRecharge() throws Exception {
        RechargeActivity activity = open(RechargeActivity.class, new Intent());
        // The card row only becomes visible once the card query has answered.
        waitFor("the card", () -> activity.findViewById(R.id.rl_hascard).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void aRefusedCardQueryShowsTheRetryScreen() throws Exception {
        cardUser("0");
        // When the card query is refused, the retry screen is shown instead of the form.
        refuse("v1/usr/bankcard/query");
        RechargeActivity activity = open(RechargeActivity.class, new Intent());
        waitFor("the retry screen", () -> activity.findViewById(R.id.btn_try) != null);
    }

    @Test
    public void rechargesThroughAPaidCardPaymentAndShowsTheResult() throws Exception {
        cardUser("0");
        payerAnswersPaid();
        RechargeActivity activity = openRecharge();
        assertEquals("中国工商银行（尾号3445）", text(activity, R.id.tv_card));
        // Both limits are taken from the card returned by the query.
        assertEquals("单日限额50000元，单笔限额50000元", text(activity, R.id.tv_warn_tips));

        type(activity.findViewById(R.id.rl_recharge_money), "2000");
        activity.findViewById(R.id.btn_recharge).performClick();
        enterTradePassword(TRADE_PSW);
        waitFor("the payment", activity::isFinishing);
        // compareTo ignores scale, so 2000 matches a balance stored as 2000.00.
        waitFor("the pay report", () -> user.balance.compareTo(new BigDecimal("2000")) == 0);

        RechargeFinishActivity finish = next(activity, RechargeFinishActivity.class);
        assertEquals("金额：2000元", text(finish, R.id.shiji));
        assertEquals("充值处理中，请稍候…", text(finish, R.id.tv_outof_finish));
        // The finish screen waits two seconds before showing the result.
        idle(2000);
        assertEquals("充值成功", text(finish, R.id.tv_outof_finish));
        finish.findViewById(R.id.btn_outof).performClick();
        started(finish, MyAccountBalanceActivity.class);
    }

    @Test
    public void anUnpaidRechargeIsReportedAndCreditsNothing() throws Exception {
        cardUser("0");
        RechargeActivity activity = openRecharge();
        type(activity.findViewById(R.id.rl_recharge_money), "2000");
        activity.findViewById(R.id.btn_recharge).performClick();
        Dialog password = enterTradePassword(TRADE_PSW);
        // The failure shows up as a new dialog in place of the password dialog.
        waitFor("the failure", () -> ShadowDialog.getLatestDialog() != password);
        // Without payerAnswersPaid the stub payment ends as cancelled by the user.
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).startsWith("用户中途取消支付"));
        List<Store.Order> orders = server.store.orders(user, "recharge");
        waitFor("the pay report", () -> Store.ORDER_CANCELLED.equals(orders.get(0).status));
        // BigDecimal equals compares scale, so the balance must be exactly 0.00 with two decimals.
        assertEquals(new BigDecimal("0.00"), user.balance);
        assertTrue(activity.findViewById(R.id.btn_recharge).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusesAnAmountOverTheCardLimitAndReopensTheDialogAfterAFailedCall() throws Exception {
        cardUser("0");
        RechargeActivity activity = openRecharge();
        // 60000 is over the card's 50000 single limit and is refused while it is typed.
        type(activity.findViewById(R.id.rl_recharge_money), "60000");
        assertEquals("充值金额超出单笔限额", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btn_recharge).isEnabled());

        type(activity.findViewById(R.id.rl_recharge_money), "500");
        activity.findViewById(R.id.btn_recharge).performClick();
        // The server can't be reached.
        reachable(false);
        Dialog password = enterTradePassword(TRADE_PSW);
        // A failed call re-enables the dialog's buttons and keeps it open for another try.
        waitFor("the failure", () -> password.findViewById(R.id.btnconfirm).isEnabled());
        assertTrue(password.isShowing() && password.findViewById(R.id.btncancel).isEnabled());
        assertEquals("系统繁忙，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
