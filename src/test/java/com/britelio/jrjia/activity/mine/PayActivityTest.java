/*
 * Robolectric tests for the pay screen, which is opened with the amount, the balance and the bound
 * card's limits as extras. The tests cover a purchase paid from the balance, repeated wrong trade
 * passwords that count down to a lock, and an amount too large for the balance that must go by
 * card. The store's balance and investments are checked after each case to show what was or wasn't
 * taken. PayFinishActivityTest reuses openToPay.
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
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Store;

public class PayActivityTest extends MoneyTestCase {

    /** As the buy screen opens it for the bound card. */
    static PayActivity openToPay(long money, float balance) {
        // The balance is passed in as a float, and the card details and limits as extras, so the
        // screen shows them without a query of its own.
        return open(PayActivity.class, new Intent().putExtra("editMoney", money).putExtra("accountBalance", balance)
                .putExtra("cardNo", "3445").putExtra("bankName", "中国工商银行")
                .putExtra("limitOnce", 50000).putExtra("limitOneDay", 50000));
    }

    @Test
    public void paysFromTheBalanceWithTheTradePassword() throws Exception {
        cardUser("5000");
        PayActivity activity = openToPay(1000, 5000f);
        assertEquals("1000元", text(activity, R.id.tv_pay));
        assertEquals("账户余额（5000.00元）", text(activity, R.id.tv_account_balance_label));
        assertEquals("中国工商银行（尾号3445）", text(activity, R.id.tv_bankcard_tips));

        activity.findViewById(R.id.btn_topay).performClick();
        enterTradePassword(TRADE_PSW);
        waitFor("the purchase", activity::isFinishing);
        Intent finish = started(activity, PayFinishActivity.class);
        assertEquals("1000", finish.getStringExtra("money"));
        // "1" because this user has no earlier investment.
        assertEquals("1", finish.getStringExtra("isFirstInvest"));
        assertEquals("1000", finish.getStringExtra("excapitalAmount"));
        // The purchase went through the balance, so the card flag stays false.
        assertFalse(finish.getBooleanExtra("bank", false));
        // 5000 − 1000, with the money moved into the user's investments.
        assertEquals(new BigDecimal("4000.00"), user.balance);
        assertEquals(1000, server.store.investedAmount(user));
    }

    @Test
    public void wrongTradePasswordsKeepTheDialogWithTheTriesLeftTakeNothingAndTheFifthLocks() throws Exception {
        cardUser("5000");
        PayActivity activity = openToPay(1000, 5000f);
        activity.findViewById(R.id.btn_topay).performClick();
        // The first wrong entry leaves four tries, so the account locks on the fifth.
        Dialog dialog = enterTradePassword("000000");
        waitFor("the answer", () -> dialog.findViewById(R.id.warn).getVisibility() == View.VISIBLE);
        assertEquals("交易密码错误，还可以输入4次", text(dialog.findViewById(R.id.warn)));
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.btnconfirm).isEnabled());
        // Four more wrong entries follow, making five in all. Each one must show its own count,
        // and the last one shows the lock message instead.
        for (int left = 3; left >= 0; left--) {
            String warning = left > 0 ? "交易密码错误，还可以输入" + left + "次" : "交易密码错误次数过多，请3小时后再试";
            enterTradePassword("000000");
            waitFor(warning, () -> warning.equals(text(dialog.findViewById(R.id.warn))));
        }
        // The lock is stored on the server's user with an end time in the future, and nothing was
        // bought during any of the tries.
        assertTrue(user.tradePasswordLockedUntil > Store.now());
        assertEquals(new BigDecimal("5000.00"), user.balance);
        assertEquals(0, server.store.investedAmount(user));
    }

    @Test
    public void anAmountOverTheBalanceMustGoByCardWithinItsLimit() throws Exception {
        cardUser("300");
        // 60000 is more than the 300 balance and also more than the card's 50000 single limit.
        PayActivity activity = openToPay(60000, 300f);
        assertEquals("账户余额不足", text(activity, R.id.tv_account_balance_label));
        assertFalse(activity.findViewById(R.id.iv_balance).isEnabled());
        // With the balance option disabled, the pay mode has already left the balance when the
        // screen opens.
        assertEquals(2, activity.payMode);

        activity.findViewById(R.id.btn_topay).performClick();
        // The single limit is checked before the password is asked for, and the button stays
        // enabled so that the user can go back and change the amount.
        assertEquals("您购买的金额大于单次限额，请返回修改", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_topay).isEnabled());
    }
}
