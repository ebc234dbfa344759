/*
 * Tests changing the trade password. open gives a gesture-off user a known trade password, and
 * revise types the old and new passwords and waits for either outcome. A correct old password
 * updates the store and opens PersonalActivity. Wrong ones count down the attempts left until the
 * fifth locks the password, and after that even the correct one is refused.
 */
package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.mine.PersonalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class ReviseTradePswActivityTest extends ServerTestCase {

    ReviseTradePswActivity open(String tradePassword) {
        gestureOffUser().tradePassword = tradePassword;
        return open(ReviseTradePswActivity.class);
    }

    /** Types the old and new password, taps 确认修改 and waits for the answer. */
    static void revise(ReviseTradePswActivity activity, String oldPsw, String newPsw) throws Exception {
        type(activity.findViewById(R.id.et_old_trade_psw), oldPsw);
        type(activity.findViewById(R.id.et_new_trade_psw), newPsw);
        View button = activity.findViewById(R.id.btn_revise_trade_psw);
        button.performClick();
        waitFor("the answer", () -> button.isEnabled() || activity.isFinishing());
    }

    @Test
    public void changesTheTradePassword() throws Exception {
        ReviseTradePswActivity activity = open("135790");
        Store.User user = server.store.userByMobile("13800138000");

        revise(activity, "135790", "246800");

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246800", user.tradePassword);
        started(activity, PersonalActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordsCountDownAndTheFifthLocksIt() throws Exception {
        ReviseTradePswActivity activity = open("135790");
        Store.User user = server.store.userByMobile("13800138000");

        // Attempts one to four use 111114 down to 111111, and each toast reports the matching
        // number of attempts left: 4, 3, 2, then 1.
        for (int left = 4; left > 0; left--) {
            revise(activity, "11111" + left, "246800");
            assertEquals("交易密码错误，还可以输入" + left + "次", ShadowToast.getTextOfLatestToast());
        }
        // The fifth wrong entry locks the trade password for three hours.
        revise(activity, "333333", "246800");
        assertEquals("交易密码错误次数过多，请3小时后再试", ShadowToast.getTextOfLatestToast());

        // Clearing toasts makes sure the next assertion sees a new refusal rather than the one
        // left by the fifth attempt.
        ShadowToast.reset();
        revise(activity, "135790", "246800");
        assertEquals("交易密码错误次数过多，请3小时后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", user.tradePassword);
        // The correct password was refused because the lock time is still in the future.
        assertTrue(user.tradePasswordLockedUntil > Store.now());
    }
}
