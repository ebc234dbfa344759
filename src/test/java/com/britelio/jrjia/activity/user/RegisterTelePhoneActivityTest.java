/*
 * Checks that the first registration step rejects the seven-digit number 1380013 on the client
 * with a toast and starts nothing. It then checks that the agreement link opens LisenceActivity
 * with its title and agreement text.
 */
package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTelePhoneActivityTest extends ServerTestCase {

    @Test
    public void aBadNumberStaysOnTheScreenAndTheAgreementCanBeRead() {
        RegisterTelePhoneActivity activity = open(RegisterTelePhoneActivity.class);
        type(activity.findViewById(R.id.telephone), "1380013");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // No next screen was started, so the check happened locally without the server's help.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.tv_lisence).performClick();
        LisenceActivity lisence = next(activity, LisenceActivity.class);
        assertEquals("金融加服务协议", text(lisence, R.id.title));
        assertTrue(text(lisence, R.id.txt_lisence).startsWith("金融家服务协议"));
    }
}
