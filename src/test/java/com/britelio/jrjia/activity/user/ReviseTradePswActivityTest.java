package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.mine.PersonalActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class ReviseTradePswActivityTest extends ServerTestCase {

    ReviseTradePswActivity open(String tradePassword) {
        Store.User user = loggedInUser("13800138000", "secret1");
        user.tradePassword = tradePassword;
        PrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), user.id + "_flag", false);
        return Robolectric.buildActivity(ReviseTradePswActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviseTradePswActivity.class)).setup().get();
    }

    /** Types the old and new password, taps 确认修改 and waits for the answer. */
    static void revise(ReviseTradePswActivity activity, String oldPsw, String newPsw) throws Exception {
        ((EditText) activity.findViewById(R.id.et_old_trade_psw).findViewById(R.id.et_name)).setText(oldPsw);
        ((EditText) activity.findViewById(R.id.et_new_trade_psw).findViewById(R.id.et_name)).setText(newPsw);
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
        assertEquals(PersonalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordsCountDownAndTheThirdLocksIt() throws Exception {
        ReviseTradePswActivity activity = open("135790");
        Store.User user = server.store.userByMobile("13800138000");

        revise(activity, "111111", "246800");
        assertEquals("交易密码错误，还可以输入2次", ShadowToast.getTextOfLatestToast());
        revise(activity, "222222", "246800");
        assertEquals("交易密码错误，还可以输入1次", ShadowToast.getTextOfLatestToast());
        revise(activity, "333333", "246800");
        assertEquals("交易密码已连续输错3次，请稍后再试", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        revise(activity, "135790", "246800");
        assertEquals("交易密码已连续输错3次，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", user.tradePassword);
        assertTrue(user.tradePasswordLockedUntil > Store.now());
    }
}
