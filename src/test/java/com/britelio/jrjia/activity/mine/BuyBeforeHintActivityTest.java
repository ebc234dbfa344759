/*
 * Checks the product screen shown before buying. It shows the rates, an example income and the
 * dates, caches the bound card in preferences, and links to the contract and the phone line. The
 * buy button then leads to login, card binding, trade password setup or the buy screen, depending
 * on which of these the user lacks.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.activity.user.SetTradePswActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BuyBeforeHintActivityTest extends MoneyTestCase {

    @Test
    public void showsTheProductAndCachesTheBoundCard() throws Exception {
        cardUser("0");
        BuyBeforeHintActivity activity = open(BuyBeforeHintActivity.class, new Intent());

        assertEquals("8.00", text(activity, R.id.tv_lowAccrual));
        assertEquals("按天加息，最高可达12.00%", text(activity, R.id.tv_topAccrual));
        // 10000 yuan at the 8.00% low rate earn 10000 × 0.08 / 365 = 2.19 a day.
        assertEquals("投资10000元,明日可收益2.19元", text(activity, R.id.tv_accrual));
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        assertEquals(day.format(new Date()), text(activity, R.id.tv_time_1));
        // 86400000 ms is one day, so the third date is tomorrow's.
        assertEquals(day.format(new Date(System.currentTimeMillis() + 86400000)), text(activity, R.id.tv_time_3));
        // The card query answers asynchronously, so this waits for the cached card number before
        // reading the cached limit.
        waitFor("the card", () -> "3445".equals(PrefsUtil.getString(app(), "bankCard_cardNo", "")));
        assertEquals(50000, PrefsUtil.getInt(app(), "bankCard_limitOnce", 0));

        activity.findViewById(R.id.rl_model_agreement).performClick();
        Intent page = started(activity, WebviewActivity.class);
        assertEquals(server.webBaseUrl() + "live/contract/sample?ctype=4&uid=" + user.id, page.getStringExtra("url"));
        activity.findViewById(R.id.ll_call_me).performClick();
        assertEquals("tel:4000000000", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void buyNowComesBackOnWhenTheCardQueryIsRefused() throws Exception {
        cardUser("0");
        refuse("v1/usr/bankcard/query");
        BuyBeforeHintActivity activity = open(BuyBeforeHintActivity.class, new Intent());
        View buy = activity.findViewById(R.id.btn_buy_now);
        buy.performClick();
        assertFalse(buy.isEnabled());
        // The button goes off while the card query runs and comes back on after the refusal.
        waitFor("the button back on", buy::isEnabled);
    }

    @Test
    public void buyNowOpensTheBuyScreenForAUserWithCardAndTradePassword() throws Exception {
        cardUser("0");
        BuyBeforeHintActivity activity = open(BuyBeforeHintActivity.class, new Intent());

        activity.findViewById(R.id.btn_buy_now).performClick();
        waitFor("the buy screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent buy = started(activity, BuyActivity.class);
        // "1" tells the buy screen the user has a card.
        assertEquals("1", buy.getStringExtra("hasBankcard"));
    }

    @Test
    public void buyNowAsksAVisitorToLogInAUserToBindACardAndToSetATradePassword() throws Exception {
        // No user has been set up, so the tap goes straight to login.
        BuyBeforeHintActivity activity = open(BuyBeforeHintActivity.class, new Intent());
        activity.findViewById(R.id.btn_buy_now).performClick();
        Intent login = started(activity, LoginActivity.class);
        // Login is told which page to return to.
        assertEquals("BuyBeforeHintActivity", login.getStringExtra("currentPage"));

        // Logged in with the card unbound. The page opened for a visitor asked for no card yet, so
        // the tap's request is the only one (a fresh page's own request would answer it twice).
        cardUser("0");
        user.card.bound = false;
        activity.findViewById(R.id.btn_buy_now).performClick();
        waitFor("the bind prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.txt_bindbank_tips_1), text(dialog.findViewById(R.id.tv_content)));
        assertEquals("重新绑卡", text(dialog.findViewById(R.id.confirm)));
        dialog.findViewById(R.id.confirm).performClick();
        Intent bind = started(activity, MyBankCardActivity.class);
        // from 2 marks this screen as the caller for the card binding and the trade password
        // screens.
        assertEquals(2, bind.getIntExtra("from", 0));

        // Bound, but no trade password yet.
        user.card.bound = true;
        // "0" in isSetTradePsw means no trade password has been set yet.
        PrefsUtil.putString(app(), "isSetTradePsw", "0");
        activity.findViewById(R.id.btn_buy_now).performClick();
        // The bind dialog is still the latest one, so this waits for a different dialog to appear.
        waitFor("the trade password prompt", () -> ShadowDialog.getLatestDialog() != dialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.txt_tradepsw_tips), text(prompt.findViewById(R.id.tv_content)));
        prompt.findViewById(R.id.confirm).performClick();
        Intent set = started(activity, SetTradePswActivity.class);
        assertEquals(2, set.getIntExtra("from", 0));
    }
}
