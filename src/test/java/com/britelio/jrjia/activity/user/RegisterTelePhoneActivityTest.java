package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTelePhoneActivityTest extends ServerTestCase {

    @Test
    public void aBadNumberStaysOnTheScreenAndTheAgreementCanBeRead() {
        RegisterTelePhoneActivity activity = Robolectric.buildActivity(RegisterTelePhoneActivity.class).setup().get();
        RegisterFinishActivityTest.type(activity, R.id.telephone, "1380013");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.tv_lisence).performClick();
        LisenceActivity lisence = Robolectric.buildActivity(LisenceActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("金融加服务协议", ((TextView) lisence.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) lisence.findViewById(R.id.txt_lisence)).getText().toString().startsWith("金融家服务协议"));
    }
}
