/*
 * Fills in name, ID number and trade password on the real-name screen and checks that the stub
 * server stored them and the success screen shows them masked.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;

import org.junit.Test;

import stubserver.Store;

public class AuthenticationActivityTest extends ServerTestCase {

    @Test
    public void verifiesTheRealNameAndShowsIt() throws Exception {
        Store.User user = gestureOffUser();
        AuthenticationActivity activity = open(AuthenticationActivity.class);

        type(activity.findViewById(R.id.et_user_name), "张三丰");
        type(activity.findViewById(R.id.et_id_number), "11010519491231002X");
        type(activity.findViewById(R.id.et_user_password), "135790");
        activity.findViewById(R.id.btn_autentication).performClick();
        // The screen finishes only after the server has answered, so the store fields below are
        // set by then.
        waitFor("the answer", activity::isFinishing);

        assertEquals("张三丰", user.realName);
        assertEquals("11010519491231002X", user.idNumber);
        assertEquals("135790", user.tradePassword);
        AuthenticationSuccessActivity shown = next(activity, AuthenticationSuccessActivity.class);
        // The name keeps its first character and the ID number its first five and last two.
        assertEquals("张**", text(shown, R.id.tv_authencation_name));
        assertEquals("11010***********2X", text(shown, R.id.tv_authencation_id_number));
    }
}
