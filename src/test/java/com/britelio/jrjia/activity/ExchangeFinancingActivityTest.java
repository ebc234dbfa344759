/*
 * Tests exchanging a redeem code for 理财金. A good code goes from the 理财金 list through the exchange
 * screen to the success screen, after which the server holds the exchange and the list already
 * open shows the new entry and total. Empty, used and unknown codes each show their message, keep
 * the user on the exchange screen and record nothing on the server.
 */
package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.britelio.jrjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExchangeFinancingActivityTest extends RecordsTestCase {

    /**
     * Types the code into the entry field and presses the exchange button.
     */
    private static void exchange(ExchangeFinancingActivity exchange, String code) {
        ((EditText) exchange.findViewById(R.id.et_enter_exchange_code)).setText(code);
        exchange.findViewById(R.id.btn_exchange).performClick();
    }

    @Test
    public void aCodeBecomes理财金AndTheListShowsIt() throws Exception {
        investor("100");
        // A code worth 888 yuan with a ten-day earning period.
        server.store.addRedeemCode("VIP888", 888, 10);
        FinancingMoneyActivity financing = open(FinancingMoneyActivity.class);
        waitFor("the empty list", () -> financing.findViewById(R.id.ll_financing_2).isShown());
        financing.findViewById(R.id.tv_right).performClick();
        ExchangeFinancingActivity exchange = next(financing, ExchangeFinancingActivity.class);

        // Typed in lower case, yet it redeems VIP888.
        exchange(exchange, "vip888");
        waitFor("the exchange", exchange::isFinishing);
        ExchangeFinancingSuccessActivity success = next(exchange, ExchangeFinancingSuccessActivity.class);
        assertEquals("成功兑换888元理财金", text(success, R.id.tv_exchange_financing_prompt));
        assertEquals("收益期10天", text(success, R.id.tv_exchange_financing_time));
        // The server recorded the exchange against this user.
        assertSame(user, server.store.excapitals.get(0).user);

        success.findViewById(R.id.btn_exchange_success).performClick();
        assertTrue(success.isFinishing());
        // The success screen's button broadcasts this action, which the mine page reloads on.
        assertEquals("minefragmentgetdata", shadowOf(app()).getBroadcastIntents().get(0).getAction());
        next(success, FinancingMoneyActivity.class);
        // The list already open reloads as well.
        ListView list = list(financing, R.id.lv_financing_money);
        // The list opened before the exchange reloads on its own and shows the one new row.
        waitFor("the new 理财金", () -> rows(list) == 1);
        assertEquals("兑换理财金：", text(row(list, 0), R.id.tv_financing_type));
        assertEquals("888.00", text(financing, R.id.tv_all_financing));
    }

    @Test
    public void aUsedOrUnknownCodeShowsWhyAndLetsTheUserTryAgain() throws Exception {
        investor("100");
        // This code has already been used by the same user.
        server.store.addRedeemCode("GIFT100", 100, 7).usedBy = user;
        ExchangeFinancingActivity exchange = open(ExchangeFinancingActivity.class);

        // Spaces alone count as empty: a toast appears and the code is not sent.
        exchange(exchange, "  ");
        assertEquals("兑换码不能为空", ShadowToast.getTextOfLatestToast());

        exchange(exchange, "GIFT100");
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该兑换码已被使用", text(dialog.findViewById(R.id.tv_fail_message)));
        // After a failure the field is cleared and the button enabled, ready for another try.
        assertEquals("", text(exchange, R.id.et_enter_exchange_code));
        assertTrue(exchange.findViewById(R.id.btn_exchange).isEnabled());
        dialog.findViewById(R.id.btn_exchange_fail).performClick();
        assertFalse(dialog.isShowing());

        exchange(exchange, "NOSUCH");
        // Waits for a new dialog, not the one already dismissed.
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("兑换码不存在，请核对后重新输入", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_fail_message)));
        assertFalse(exchange.isFinishing());
        // No failed attempt left an exchange on the server.
        assertTrue(server.store.excapitals.isEmpty());
    }
}
