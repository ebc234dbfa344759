/*
 * Robolectric tests for the withdrawal screen. It opens with the card's details as extras and then
 * queries the fee, which fills the balance line. Amounts are typed key by key so that the screen's
 * input filter sees each keystroke. The tests check the fee and the amount received, the bounds on
 * the amount, the two-decimal cut, and the store's balance and cash requests after a withdrawal.
 * The finish screen shows the progress, either straight after a withdrawal or when reopened from
 * the records by "reqId", and refused fee or progress queries show a retry view.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Store;

public class WithdrawCashActivityTest extends MoneyTestCase {

    /** As the balance screen opens it. */
    WithdrawCashActivity openWithdraw() throws Exception {
        WithdrawCashActivity activity = open(WithdrawCashActivity.class, new Intent().putExtra("cardNo", "3445")
                .putExtra("bankCode", "01020000").putExtra("bankName", "中国工商银行"));
        // The balance text stays empty until the fee query answers.
        waitFor("the fee", () -> !text(activity, R.id.tv_balance_tips).isEmpty());
        return activity;
    }

    /** Types the amount key by key, as the keyboard does. */
    static void typeKeys(WithdrawCashActivity activity, String keys) {
        Editable text = ((EditText) activity.findViewById(R.id.rl_withdraw_cash).findViewById(R.id.et_name)).getText();
        // Each key is appended on its own, as with a keyboard, instead of setting the whole text
        // at once.
        text.clear();
        for (char key : keys.toCharArray()) {
            text.append(key);
        }
    }

    @Test
    public void withdrawsToTheCardAndShowsItsProgress() throws Exception {
        cardUser("1000");
        WithdrawCashActivity activity = openWithdraw();
        assertEquals("中国工商银行", text(activity, R.id.tv_bank));
        assertEquals("尾号3445", text(activity, R.id.tv_card));
        assertEquals("1000.00元", text(activity, R.id.tv_balance_tips));
        // With free withdrawals left, an amount of 100 or more pays no fee.
        assertEquals("本月还可免费提现3次，单笔满100.0元免手续费", text(activity, R.id.freeRestCount));

        // 100.5 is at least 100 and a free withdrawal is left, so the fee is 0.00 and the whole
        // 100.50 arrives.
        typeKeys(activity, "100.5");
        assertEquals("0.00元", text(activity, R.id.proceeds));
        assertEquals("100.50元", text(activity, R.id.money));
        activity.findViewById(R.id.btn_recharge).performClick();
        enterTradePassword(TRADE_PSW);
        waitFor("the withdrawal", activity::isFinishing);
        // 1000 − 100.50.
        assertEquals(new BigDecimal("899.50"), user.balance);
        Store.CashRequest cash = server.store.cashRequests.get(0);

        WithdrawCashFinishActivity finish = next(activity, WithdrawCashFinishActivity.class);
        assertEquals("实际到账100.50元", text(finish, R.id.tv_subwithdrawFirst));
        // The second step of the progress shows as checked straight after the request.
        assertEquals(R.drawable.withdrawstatus_ckecked, shadowOf(((ImageView) finish.findViewById(R.id.iv_withdrawSecond))
                .getDrawable()).getCreatedFromResId());

        // Later, from the account records: paid.
        cash.status = 3;
        cash.paidTime = Store.now();
        WithdrawCashFinishActivity progress = open(WithdrawCashFinishActivity.class,
                new Intent().putExtra("type", "2").putExtra("reqId", cash.reqId));
        waitFor("the progress", () -> "提现成功".equals(text(progress, R.id.title)));
        // The paid time is formatted to the second, after three spaces.
        assertEquals("已到账   " + CommonUtil.formatDateTime(cash.paidTime), text(progress, R.id.tv_subwithdrawThreeTime));
    }

    @Test
    public void keepsTwoDecimalsAndRefusesAmountsOutOfBoundsAndChargesTheFee() throws Exception {
        cardUser("1000");
        // No free withdrawals are left this month, so any amount pays the fee.
        server.store.cashFreeCount = 0;
        WithdrawCashActivity activity = openWithdraw();
        typeKeys(activity, "10.123");
        // The third decimal is dropped as it is typed: 10.123 becomes 10.12.
        assertEquals("10.12", text(activity.findViewById(R.id.rl_withdraw_cash).findViewById(R.id.et_name)));
        typeKeys(activity, "50001");
        // 50001 is refused while it is typed, but the amounts below are only checked on tap.
        assertEquals("输入金额超出每日提现限额", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btn_recharge).isEnabled());
        typeKeys(activity, "4");
        activity.findViewById(R.id.btn_recharge).performClick();
        assertEquals("提现金额小于5元", ShadowToast.getTextOfLatestToast());
        typeKeys(activity, "2000");
        activity.findViewById(R.id.btn_recharge).performClick();
        assertEquals("提现金额超出账户余额", ShadowToast.getTextOfLatestToast());

        // No free withdrawal left: the flat fee.
        typeKeys(activity, "500");
        // The flat fee of 2.00 comes out of the 500: 500 − 2 = 498.00 arrives.
        assertEquals("2.00元", text(activity, R.id.proceeds));
        assertEquals("498.00元", text(activity, R.id.money));
        activity.findViewById(R.id.btn_recharge).performClick();
        enterTradePassword(TRADE_PSW);
        waitFor("the withdrawal", activity::isFinishing);
        // Only the 500 typed leaves the balance, 1000 − 500, with no fee added on top.
        assertEquals(new BigDecimal("500.00"), user.balance);
        assertEquals(new BigDecimal("498.00"), server.store.cashRequests.get(0).cashAmount());
        // The finish screen gets the amount received as a float extra.
        assertEquals(498f, shadowOf(activity).getNextStartedActivity().getFloatExtra("actualMoney", 0), 0);
    }

    @Test
    public void aPasteIsCutToTwoDecimalsAndTheWholePartStaysEditable() throws Exception {
        cardUser("1000");
        WithdrawCashActivity activity = openWithdraw();
        typeKeys(activity, "10.5");
        Editable amount = ((EditText) activity.findViewById(R.id.rl_withdraw_cash).findViewById(R.id.et_name)).getText();
        // Pasted decimals past the second are cut, so "678" after 10.5 keeps only the 6.
        amount.append("678");
        assertEquals("10.56", amount.toString());
        // Digits can still go into the whole part after two decimals: a 2 inserted at index 1
        // gives 120.56, while a third decimal is dropped.
        amount.insert(1, "2");
        amount.append("9");
        assertEquals("120.56", amount.toString());
    }

    @Test
    public void aRefusedProgressQueryShowsTheRetryView() throws Exception {
        gestureOffUser();
        refuse("v1/usr/cash/detail");
        WithdrawCashFinishActivity progress = open(WithdrawCashFinishActivity.class,
                new Intent().putExtra("type", "2").putExtra("reqId", "1"));
        // The progress screen opened from the records shows the retry view when its detail query
        // is refused.
        waitFor("the retry view", () -> progress.findViewById(R.id.btn_try) != null);
    }

    @Test
    public void aRefusedFeeQueryShowsTheRetryView() throws Exception {
        cardUser("1000");
        refuse("v1/usr/cash/queryfee");
        // Only the card number is passed here, and the refused fee query alone brings up the retry
        // view.
        WithdrawCashActivity activity = open(WithdrawCashActivity.class, new Intent().putExtra("cardNo", "3445"));
        waitFor("the retry view", () -> activity.findViewById(R.id.btn_try) != null);
    }
}
