/*
 * Tests the balance screen. It checks that the balance is shown and that recharge and withdrawal
 * open, that the retry screen appears when a request is refused, and that the screen prompts the
 * user to bind a card, complete its branch or set a trade password before money can move. The
 * screen fetches the balance first and then the bank card. openBalance waits until hasBankcard is
 * set, so both answers are in before a tap. Every test starts from cardUser, and the extras and
 * prompts are checked against that card.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.user.SetTradePswActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyAccountBalanceActivityTest extends MoneyTestCase {

    MyAccountBalanceActivity openBalance() throws Exception {
        MyAccountBalanceActivity activity = open(MyAccountBalanceActivity.class, new Intent());
        // The card is fetched right after the balance.
        waitFor("the balance and the card", () -> activity.hasBankcard != null);
        return activity;
    }

    @Test
    public void showsTheBalanceAndOpensRechargeAndWithdraw() throws Exception {
        cardUser("1234.5");
        MyAccountBalanceActivity activity = openBalance();
        // The balance 1234.5 is shown with two decimals, as 1234.50.
        assertEquals("1234.50", text(activity, R.id.tv_outof_finish));

        activity.findViewById(R.id.btn_in).performClick();
        started(activity, RechargeActivity.class);
        activity.findViewById(R.id.btn_out).performClick();
        Intent withdraw = started(activity, WithdrawCashActivity.class);
        // The withdrawal screen receives the card number as 3445, together with the bank code and
        // bank name of the bound card.
        assertEquals("3445", withdraw.getStringExtra("cardNo"));
        assertEquals("01020000", withdraw.getStringExtra("bankCode"));
        assertEquals("中国工商银行", withdraw.getStringExtra("bankName"));
    }

    @Test
    public void aRefusedBalanceShowsTheRetryScreen() throws Exception {
        cardUser("100");
        // Refusing the account list endpoint makes the balance request fail. The content must then
        // be replaced by the retry screen, which is why btn_try appears.
        refuse("v1/usr/account/list");
        MyAccountBalanceActivity activity = open(MyAccountBalanceActivity.class, new Intent());
        waitFor("the retry screen", () -> activity.findViewById(R.id.btn_try) != null);
    }

    @Test
    public void rechargeAndWithdrawComeBackOnWhenTheCardQueryFails() throws Exception {
        cardUser("100");
        // Only the card query is refused. The balance still arrives, so the test waits on its text
        // and not on hasBankcard.
        refuse("v1/usr/bankcard/query");
        MyAccountBalanceActivity activity = open(MyAccountBalanceActivity.class, new Intent());
        waitFor("the balance", () -> "100.00".equals(text(activity, R.id.tv_outof_finish)));
        activity.findViewById(R.id.btn_in).performClick();
        // The tap runs into the refused card query again. Recharge must end up enabled so that the
        // user can try once more.
        waitFor("recharge back on", activity.inButton::isEnabled);
        // With the network unreachable, the withdraw tap leads to the retry screen, and withdraw
        // must still be enabled afterwards.
        reachable(false);
        activity.findViewById(R.id.btn_out).performClick();
        waitFor("the retry screen", () -> activity.findViewById(R.id.btn_try) != null);
        assertTrue(activity.outButton.isEnabled());
    }

    /** Confirms the prompt the tap showed and gives what it started, which must be this screen. */
    static Intent confirmPrompt(MyAccountBalanceActivity activity, int tipsId, Class<? extends Activity> screen)
            throws Exception {
        // The prompt appears only after an asynchronous check, so the test waits until the latest
        // dialog is actually showing.
        waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt is told apart by its text resource, which tells each missing requirement
        // apart.
        assertEquals(activity.getString(tipsId), text(dialog.findViewById(R.id.tv_content)));
        dialog.findViewById(R.id.confirm).performClick();
        return started(activity, screen);
    }

    @Test
    public void asksForTheBranchTheCardOrTheTradePasswordFirst() throws Exception {
        cardUser("100");
        // An empty branch code on the server's card makes withdrawal ask for the branch first.
        user.card.prcptcd = "";
        MyAccountBalanceActivity activity = openBalance();
        activity.findViewById(R.id.btn_out).performClick();
        Intent branch = confirmPrompt(activity, R.string.txt_updatebank_tips, MyBankCardActivity.class);
        // from=1 is the value every prompt target receives from this screen.
        assertEquals(1, branch.getIntExtra("from", 0));
        assertEquals("3445", branch.getStringExtra("bankCardNo"));
        assertEquals("1", branch.getStringExtra("hasBankcard"));

        // With the trade password flag cleared, recharge must prompt for the trade password even
        // though the branch is still missing.
        PrefsUtil.putString(app(), "isSetTradePsw", "0");
        activity.findViewById(R.id.btn_in).performClick();
        Intent set = confirmPrompt(activity, R.string.txt_tradepsw_tips, SetTradePswActivity.class);
        assertEquals(1, set.getIntExtra("from", 0));

        // The card is removed on the server and a fresh screen is opened, so the bind-card prompt
        // comes before the others.
        user.card = null;
        MyAccountBalanceActivity noCard = openBalance();
        noCard.findViewById(R.id.btn_in).performClick();
        Intent bind = confirmPrompt(noCard, R.string.txt_bindbank_tips, MyBankCardActivity.class);
        assertEquals(1, bind.getIntExtra("from", 0));
    }
}
