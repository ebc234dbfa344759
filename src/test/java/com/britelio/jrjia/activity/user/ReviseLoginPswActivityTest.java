/*
 * Tests changing the login password from the settings screen: openFromSettings taps its row and
 * change fills the three fields and submits. A successful change updates the store, logs the user
 * out and starts the login screen. Mismatched new passwords are refused on the client and a wrong
 * old one by the server. An expired local token is refreshed before the change is resent, and a
 * token the server no longer recognizes ends in a logout.
 */
package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.mine.PersonalActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class ReviseLoginPswActivityTest extends ServerTestCase {

    /** Opened from the settings screen's 修改登录密码 row. */
    static ReviseLoginPswActivity openFromSettings() {
        PersonalActivity settings = open(PersonalActivity.class);
        settings.findViewById(R.id.rl_revise_enter_password).performClick();
        return next(settings, ReviseLoginPswActivity.class);
    }

    static void change(ReviseLoginPswActivity activity, String old, String pwd, String confirm) {
        type(activity.findViewById(R.id.et_old_login_psw), old);
        type(activity.findViewById(R.id.et_new_login_psw), pwd);
        type(activity.findViewById(R.id.et_confirm_new_login_psw), confirm);
        activity.findViewById(R.id.btn_revise_login_psw).performClick();
    }

    @Test
    public void changingThePasswordLogsOutToTheLoginScreen() throws Exception {
        Store.User user = loggedInUser("13800138000", "secret1");
        ReviseLoginPswActivity activity = openFromSettings();
        change(activity, "secret1", "newpass1", "newpass1");
        waitFor("the change", activity::isFinishing);

        assertEquals("newpass1", user.password);
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn(activity));
        started(activity, LoginActivity.class);
    }

    @Test
    public void mismatchedNewPasswordsAndAWrongOldOneAreRefused() throws Exception {
        Store.User user = loggedInUser("13800138000", "secret1");
        ReviseLoginPswActivity activity = openFromSettings();
        Button submit = activity.findViewById(R.id.btn_revise_login_psw);

        change(activity, "secret1", "newpass1", "newpass2");
        // The mismatch is caught before any request is sent, so the toast is checked at once and
        // the button was never disabled.
        assertEquals("两次输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());

        change(activity, "wrong11", "newpass1", "newpass1");
        waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the button", submit::isEnabled);
        assertEquals("secret1", user.password);
        assertTrue(UserSession.isLoggedIn(activity));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheChangeResent() throws Exception {
        Store.User user = loggedInUser("13800138000", "secret1");
        String oldToken = user.token;
        ReviseLoginPswActivity activity = openFromSettings();
        // A token deadline one second in the past, in milliseconds, makes the client refresh the
        // token before sending the change.
        PrefsUtil.putLong2(app(), "tokendeadtime", System.currentTimeMillis() - 1000);
        change(activity, "secret1", "newpass1", "newpass1");
        waitFor("the change", activity::isFinishing);

        // The refresh made the store issue a new token, and the resent change still went through.
        assertNotEquals(oldToken, user.token);
        assertEquals("newpass1", user.password);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() throws Exception {
        Store.User user = loggedInUser("13800138000", "secret1");
        ReviseLoginPswActivity activity = openFromSettings();
        // Issuing a new token in the store leaves the client holding one the server no longer
        // accepts.
        server.store.issueToken(user);
        change(activity, "secret1", "newpass1", "newpass1");
        waitFor("the logout", () -> !UserSession.isLoggedIn(activity));

        assertEquals("secret1", user.password);
        // Besides the session flag, the logout empties the cached token.
        assertEquals("", UserSession.getCachedToken());
        started(activity, LoginActivity.class);
    }
}
