package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

public class AuthenticationActivityTest extends ServerTestCase {

    @Test
    public void verifiesTheRealNameAndShowsIt() throws Exception {
        Store.User user = loggedInUser("13800138000", "secret1");
        PrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), user.id + "_flag", false);
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.et_user_name).findViewById(R.id.et_name)).setText("张三丰");
        ((EditText) activity.findViewById(R.id.et_id_number).findViewById(R.id.et_name)).setText("11010519491231002X");
        ((EditText) activity.findViewById(R.id.et_user_password).findViewById(R.id.et_name)).setText("135790");
        activity.findViewById(R.id.btn_autentication).performClick();
        waitFor("the answer", activity::isFinishing);

        assertEquals("张三丰", user.realName);
        assertEquals("11010519491231002X", user.idNumber);
        assertEquals("135790", user.tradePassword);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticationSuccessActivity.class.getName(), next.getComponent().getClassName());
        AuthenticationSuccessActivity shown = Robolectric.buildActivity(AuthenticationSuccessActivity.class, next)
                .setup().get();
        assertEquals("张**", ((TextView) shown.findViewById(R.id.tv_authencation_name)).getText().toString());
        assertEquals("11010***********2X",
                ((TextView) shown.findViewById(R.id.tv_authencation_id_number)).getText().toString());
    }
}
