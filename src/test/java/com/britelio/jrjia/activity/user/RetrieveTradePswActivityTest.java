/*
 * Tests resetting a locked trade password for a verified user. openWithCode gives the user a real
 * name, an ID number, a trade password and a lock an hour ahead, then opens the screen and
 * requests the SMS code. reset types the ID number, the stored code and the new password, taps
 * confirm and waits for either outcome. The tests then check the store's user and the screen that
 * follows.
 */
package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.mine.PersonalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class RetrieveTradePswActivityTest extends ServerTestCase {

    Store.User user;
    RetrieveTradePswActivity activity;

    /** A verified user whose trade password is locked, on the reset screen with the SMS code sent. */
    void openWithCode() throws Exception {
        user = gestureOffUser();
        user.realName = "张三";
        user.idNumber = "11010519491231002X";
        user.tradePassword = "135790";
        // Store.now() is in seconds, so the trade password stays locked for 3600 seconds, one
        // hour.
        user.tradePasswordLockedUntil = Store.now() + 3600;
        activity = open(RetrieveTradePswActivity.class);
        // The screen masks the middle four digits of the user's mobile, 13800138000 → 138****8000.
        assertEquals("138****8000", text(activity, R.id.tv_mobile));
        activity.findViewById(R.id.et_authentication_code).findViewById(R.id.tv_code).performClick();
        waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    void reset(String idNumber, String newPsw) throws Exception {
        type(activity.findViewById(R.id.et_id_number_psw), idNumber);
        type(activity.findViewById(R.id.et_authentication_code), server.store.smsCode("13800138000", "2"));
        type(activity.findViewById(R.id.et_enter_new_trade_psw), newPsw);
        View button = activity.findViewById(R.id.btn_confirm_trade_psw);
        button.performClick();
        // A refusal re-enables the button and a success finishes the screen, so either one ends
        // the wait.
        waitFor("the answer", () -> button.isEnabled() || activity.isFinishing());
    }

    @Test
    public void resetWithIdNumberAndCodeReplacesAndUnlocksThePassword() throws Exception {
        openWithCode();

        // The lowercase x against the stored uppercase X shows that the ID check ignores the case
        // of the final letter.
        reset("11010519491231002x", "246800");

        assertEquals("交易密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246800", user.tradePassword);
        // A successful reset also clears the lock, setting it back to 0.
        assertEquals(0, user.tradePasswordLockedUntil);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIdNumberThatDoesNotMatchIsRefused() throws Exception {
        openWithCode();

        reset("320102198001011238", "246800");

        // The ID number does not match, so the password stays at 135790 and the screen remains
        // open.
        assertEquals("身份证号与实名认证信息不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", user.tradePassword);
        assertFalse(activity.isFinishing());
    }
}
