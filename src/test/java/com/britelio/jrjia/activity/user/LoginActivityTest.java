/*
 * Drives the login screen against the stub server. open waits for the screen's key fetch and logIn
 * types the credentials and taps, and other test classes reuse both helpers. The tests check where
 * a successful login lands and what UserSession keeps, and how leaving depends on the currentPage
 * extra. They also cover the server's refusal messages, the retry after a stale key, and that the
 * loading popup belongs to the newest screen.
 */
package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import stubserver.Store;

public class LoginActivityTest extends ServerTestCase {

    /** Opens the login screen with the caller's extras, waiting for the key the screen fetches first. */
    public static LoginActivity open(Intent intent) throws Exception {
        LoginActivity activity = open(LoginActivity.class, intent);
        // The login request is built with this key, so waiting here lets callers tap 登录 right
        // after open without racing the fetch. The wait ends at any non-empty value.
        waitFor("the AES key", () -> !PrefsUtil.getString(activity, "privateKey", "").isEmpty());
        return activity;
    }

    /** Types the phone and password and taps 登录. */
    public static void logIn(LoginActivity activity, String mobile, String password) {
        type(activity.findViewById(R.id.phone), mobile);
        type(activity.findViewById(R.id.password), password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void logInFromTheMineTabLandsOnTheMineTabAndAsksForAGesture() throws Exception {
        Store.User user = server.store.addUser("13800138000", "secret1");
        // With currentPage main and type mine, a successful login should start the gesture setup
        // and HomeActivity at tab index 4.
        LoginActivity activity = open(new Intent().putExtra("currentPage", "main").putExtra("type", "mine"));

        logIn(activity, "13800138000", "secret1");
        // The screen finishes only once the login round trip succeeds, so finishing is the signal
        // that the answer has been handled.
        waitFor("the login", activity::isFinishing);

        started(activity, GestureEditActivity.class);
        Intent home = started(activity, HomeActivity.class);
        assertEquals(4, home.getIntExtra("homeactivitytabnum", 0));
        assertTrue(UserSession.isLoggedIn(activity));
        assertEquals(String.valueOf(user.id), UserSession.getUserId(activity));
        // The in-memory token must be the same one the store issued to this user.
        assertEquals(user.token, UserSession.getCachedToken());
        assertEquals("13800138000", UserSession.getMobile(activity));
    }

    @Test
    public void leavingOpensTheHomeScreenUnlessACallerPageWaits() throws Exception {
        LoginActivity plain = open(new Intent());
        plain.findViewById(R.id.login_btn_left).performClick();
        // With no extras, the left title button starts the home screen at tab 1 and closes the
        // login screen.
        assertEquals(1, shadowOf(plain).getNextStartedActivity().getIntExtra("homeactivitytabnum", 0));
        assertTrue(plain.isFinishing());

        LoginActivity fromActivityTab = open(new Intent().putExtra("currentPage", "activity"));
        fromActivityTab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With currentPage activity, back only finishes the screen, leaving the calling page
        // underneath; nothing new is started.
        assertNull(shadowOf(fromActivityTab).getNextStartedActivity());
        assertTrue(fromActivityTab.isFinishing());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneShowTheServersMessageAndLetTheUserRetry() throws Exception {
        server.store.addUser("13800138000", "secret1");
        LoginActivity activity = open(new Intent());
        Button login = activity.findViewById(R.id.btn_login);

        logIn(activity, "13800138000", "wrong1");
        // The button is disabled while the request runs and re-enabled on a refusal, so its
        // enabled state marks the answer.
        waitFor("the refusal", login::isEnabled);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        logIn(activity, "13900139000", "secret1");
        // The latest toast still shows the first refusal until this answer arrives, so the test
        // waits for the new message first and then for the button.
        waitFor("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the button", login::isEnabled);
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.isLoggedIn(activity));
    }

    @Test
    public void aStaleKeyIsAnsweredWith2003AndTheLoginRetriesWithTheNewKey() throws Exception {
        server.store.addUser("13800138000", "secret1");
        // Seeded before open, this non-empty value satisfies open's wait at once, so the login
        // goes out with the stale key. The server answers 2003, and the client stores PRIVATE_KEY
        // and resends, which the last assertion confirms.
        PrefsUtil.putString(app(), "privateKey", "stale-key-16char");
        LoginActivity activity = open(new Intent());

        logIn(activity, "13800138000", "secret1");
        waitFor("the login", activity::isFinishing);
        assertTrue(UserSession.isLoggedIn(activity));
        assertEquals(ApiServer.PRIVATE_KEY, PrefsUtil.getString(activity, "privateKey", ""));
    }

    @Test
    public void theLoadingOnALaterLoginScreenIsThatScreensOwn() throws Exception {
        server.store.addUser("13800138000", "secret1");
        LoginActivity first = open(new Intent());
        logIn(first, "13800138000", "wrong1");
        // The first request is allowed to complete before that screen is finished, so nothing from
        // it is still in flight.
        waitFor("the refusal", first.findViewById(R.id.btn_login)::isEnabled);
        first.finish();
        LoginActivity second = open(new Intent());
        logIn(second, "13800138000", "wrong1");
        // The popup shown during the second login must be built on the second screen, not on the
        // finished first one.
        assertSame(second, popup().getContext());
    }
}
