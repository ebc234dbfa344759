/*
 * Tests UserSession's token refresh and how the stored mobile follows a change of user. The first
 * test shows that a failed refresh does not block later ones. That holds whether it fails through
 * a token the server rejects, which logs the user out, or through an unreachable network, which
 * shows the busy toast. A later refresh that succeeds still runs its callback. The second test
 * checks getMobile after a logout and after logging in as someone else without one.
 */
package com.britelio.jrjia.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.activity.user.LoginActivityTest;
import com.britelio.jrjia.common.callback.ErrorCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store;

public class UserSessionTest extends ServerTestCase {

    @Test
    public void aFailedQueuedRefreshLetsTheNextOneGoOut() throws Exception {
        Store.User user = loggedInUser("13800138000", "secret1");
        // A newly issued token makes the client's token one the server rejects.
        server.store.issueToken(user);
        PrefsUtil.putLong2(app(), "tokendeadtime", System.currentTimeMillis() - 1000);
        AtomicInteger resent = new AtomicInteger();
        ErrorCallback callback = resent::incrementAndGet;

        UserSession.requestToken(app(), callback);
        // The second call comes while the first is still pending, so it is queued behind it; both
        // fail and end in a logout.
        UserSession.requestToken(app(), callback);
        waitFor("the logout", () -> !UserSession.isLoggedIn(app()));

        loggedInUser("13900139000", "secret1");
        PrefsUtil.putLong2(app(), "tokendeadtime", System.currentTimeMillis() - 1000);
        // With the server unreachable, this refresh fails on the network rather than on the token.
        reachable(false);
        UserSession.requestToken(app(), callback);
        waitFor("the network error", () -> "系统繁忙，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));

        reachable(true);
        UserSession.requestToken(app(), callback);
        // The count reaches exactly 1 only if neither earlier failed refresh ran the callback, so
        // this success is the first and only resend.
        waitFor("the refreshed token", () -> resent.get() == 1);
    }

    @Test
    public void aUserSwitchShowsTheNewUsersMobile() throws Exception {
        loggedInUser("13800138000", "secret1");
        assertEquals("13800138000", UserSession.getMobile(app()));
        UserSession.logout(app());
        assertEquals("", UserSession.getMobile(app()));

        // Logging in again without logging out, as "forgot gesture" does.
        loggedInUser("13700137000", "secret1");
        assertEquals("13700137000", UserSession.getMobile(app()));
        server.store.addUser("13900139000", "secret2");
        // The from extra marks this as the forgotten-gesture path, where a new login happens
        // without a logout first.
        LoginActivity login = LoginActivityTest.open(new Intent().putExtra("from", "GestureVerifyActivity"));
        LoginActivityTest.logIn(login, "13900139000", "secret2");
        waitFor("the login", login::isFinishing);
        // The mobile must now be the newly logged-in user's number, not the 13700137000 kept from
        // before.
        assertEquals("13900139000", UserSession.getMobile(app()));
        assertFalse(UserSession.getUserId(app()).isEmpty());
    }
}
