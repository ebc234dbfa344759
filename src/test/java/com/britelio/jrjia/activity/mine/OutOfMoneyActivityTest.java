/*
 * Robolectric tests for the redeem screen, run against the stub server's store. Each test makes a
 * carded user and backdates an investment so that it has income, then opens the screen as the mine
 * tab does and waits for the investment query to fill the amount. The first test types an amount,
 * checks the income and total, confirms with the trade password, and then checks both the store
 * and the finish screen. The other tests check the limit warnings and the retry view shown when
 * the income query is refused.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.britelio.jrjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Store;

public class OutOfMoneyActivityTest extends MoneyTestCase {

    /** 1000 yuan bought ten days ago: 2.22 yuan of income (1000 × (8% + 4% × 10/364) × 10/365). */
    Store.Investment investedTenDaysAgo() {
        Store.Investment investment = server.store.addInvestment(user, 1000);
        // 86400 is the seconds in a day, so this moves the purchase ten days back and gives it ten
        // days of accrued income.
        investment.investTime -= 10 * 86400;
        return investment;
    }

    /** As the mine tab opens it. */
    OutOfMoneyActivity openRedeem() throws Exception {
        OutOfMoneyActivity activity = open(OutOfMoneyActivity.class, new Intent());
        // The amount text stays empty until the investment query answers, so typing before this
        // would race the screen's own load.
        waitFor("the investments", () -> !text(activity, R.id.investment_money).isEmpty());
        return activity;
    }

    @Test
    public void redeemsPartWithItsIncomeIntoTheBalance() throws Exception {
        cardUser("0");
        Store.Investment investment = investedTenDaysAgo();
        OutOfMoneyActivity activity = openRedeem();
        assertEquals("在投金额1000元", text(activity, R.id.investment_money));
        assertEquals("每日赎回限额20000元", text(activity, R.id.invest_money_outoftips));

        type(activity.findViewById(R.id.rl_outof), "400");
        // Redeeming 400 of the 1000 takes its share of the 2.22 income: 400 × 0.00222 ≈ 0.888,
        // shown as 0.89.
        assertEquals("0.89元", text(activity, R.id.proceeds));
        assertEquals("400.89元", text(activity, R.id.money));
        activity.findViewById(R.id.btn_outof).performClick();
        enterTradePassword(TRADE_PSW);
        waitFor("the redemption", activity::isFinishing);
        // The income goes into the balance along with the principal, and the remaining 600 stays
        // invested.
        assertEquals(new BigDecimal("400.89"), user.balance);
        assertEquals(600, investment.amount);

        OutOfMoneyFinishActivity finish = next(activity, OutOfMoneyFinishActivity.class);
        assertEquals("400元", text(finish, R.id.zaitou));
        assertEquals("0.89元", text(finish, R.id.accrual));
        assertEquals("400.89元", text(finish, R.id.shiji));
        finish.findViewById(R.id.btn_outof).performClick();
        started(finish, MyAccountBalanceActivity.class);
    }

    @Test
    public void refusesAnAmountOverTodaysLimitOrTheInvestedMoney() throws Exception {
        // Today's redeem limit drops to 500 here, before the screen opens and reads it.
        server.store.withdrawHigh = 500;
        cardUser("0");
        investedTenDaysAgo();
        // An earlier redemption of 300 today counts against the limit, so 500 − 300 leaves the 200
        // shown below.
        server.store.addInvestLog(user, 2, new BigDecimal("300.00"), new BigDecimal("300.50"));
        OutOfMoneyActivity activity = openRedeem();
        assertEquals("今日还可赎回200元", text(activity, R.id.invest_money_outoftips));

        type(activity.findViewById(R.id.rl_outof), "300");
        // The amount is refused as it is typed, before any tap, and the confirm button stays
        // disabled.
        assertEquals("输入金额超出今日赎回限额", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btn_outof).isEnabled());

        // Raising the limit above the 1000 invested means the next refusal can only come from the
        // invested total. A new screen is opened so that it reads the raised limit.
        server.store.withdrawHigh = 5000;
        OutOfMoneyActivity later = openRedeem();
        type(later.findViewById(R.id.rl_outof), "1001");
        assertEquals("输入金额超出在投总金额", ShadowToast.getTextOfLatestToast());
        assertFalse(later.findViewById(R.id.btn_outof).isEnabled());
    }

    @Test
    public void aRefusedIncomeQueryShowsTheRetryView() throws Exception {
        cardUser("0");
        // Only the income query fails, and that alone is enough to replace the content with the
        // retry view.
        refuse("v1/usr/invest/calcIncome");
        OutOfMoneyActivity activity = open(OutOfMoneyActivity.class, new Intent());
        waitFor("the retry view", () -> activity.findViewById(R.id.btn_try) != null);
    }
}
