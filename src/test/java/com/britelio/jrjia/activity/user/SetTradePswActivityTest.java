/*
 * Tests setting a trade password opened without a "from" extra. Mismatched entries are refused on
 * the client. Matching ones are stored on the server and mark isSetTradePsw as "1", and after a
 * one-second delay the screen starts PersonalActivity and finishes.
 */
package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.mine.PersonalActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class SetTradePswActivityTest extends ServerTestCase {

    @Test
    public void setFromTheSettingsLandsBackOnTheSettings() throws Exception {
        Store.User user = gestureOffUser();
        // PersonalActivity opens it with no "from".
        SetTradePswActivity activity = open(SetTradePswActivity.class);
        // Each password field is a container, and its editable text is the et_name view inside it.
        EditText psw = (EditText) activity.findViewById(R.id.et_trade_psw).findViewById(R.id.et_name);
        EditText again = (EditText) activity.findViewById(R.id.et_trade_psw_again).findViewById(R.id.et_name);

        psw.setText("135790");
        again.setText("135791");
        activity.findViewById(R.id.btn_confirm_set_trade_psw).performClick();
        // The mismatch is caught before any request, so the toast is checked without waiting.
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());

        again.setText("135790");
        activity.findViewById(R.id.btn_confirm_set_trade_psw).performClick();
        waitFor("the answer", () -> "交易密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("135790", user.tradePassword);
        assertEquals("1", PrefsUtil.getString(activity, "isSetTradePsw", ""));

        // Nothing starts right away; idle(1000) advances the clock past the delay, after which
        // PersonalActivity has started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1000);
        started(activity, PersonalActivity.class);
        assertTrue(activity.isFinishing());
    }
}
