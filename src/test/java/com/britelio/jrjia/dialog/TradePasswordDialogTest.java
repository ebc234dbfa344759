package com.britelio.jrjia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.RetrieveTradePswActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class TradePasswordDialogTest extends ServerTestCase {

    @Test
    public void asksForThePasswordAndHandsItToTheMoneyScreen() {
        Activity screen = open(Activity.class);
        List<String> submitted = new ArrayList<>();
        TradePasswordDialog payDialog = new TradePasswordDialog();
        // As WithdrawCashActivity shows it.
        payDialog.show(screen, "提现金额", "100.00", (password, button) -> submitted.add(password));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提现金额", text(dialog.findViewById(R.id.message_tips)));
        assertEquals("金额：100.00元", text(dialog.findViewById(R.id.money)));
        View confirm = dialog.findViewById(R.id.btnconfirm);
        View cancel = dialog.findViewById(R.id.btncancel);

        confirm.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isEnabled());

        type(dialog.findViewById(R.id.rl_trade), " 135790 ");
        confirm.performClick();
        assertEquals("[135790]", submitted.toString());
        assertFalse(confirm.isEnabled() || cancel.isEnabled());

        // The screen's answer to errCode 4112.
        payDialog.showWarn("交易密码错误，还可以输入4次");
        payDialog.enableButtons();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.warn).getVisibility());
        assertTrue(confirm.isEnabled() && cancel.isEnabled());

        dialog.findViewById(R.id.forget).performClick();
        assertFalse(dialog.isShowing());
        started(screen, RetrieveTradePswActivity.class);
        assertNull(payDialog.dialog);
    }
}
