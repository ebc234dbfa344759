package com.britelio.jrjia.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import stubserver.Store;

public class LoginActivityTest extends ServerTestCase {

    /** Opens the login screen as a caller does, waiting for the key the screen fetches first. */
    public static LoginActivity open(Intent intent) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor("the AES key", () -> !PrefsUtil.getString3(activity, "privateKey", "").isEmpty());
        return activity;
    }

    public static Intent loginIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }

    /** Types the phone and password and taps 登录. */
    public static void logIn(LoginActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.phone).findViewById(R.id.et_name)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password).findViewById(R.id.et_name)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void logInFromTheMineTabLandsOnTheMineTabAndAsksForAGesture() throws Exception {
        Store.User user = server.store.addUser("13800138000", "secret1");
        LoginActivity activity = open(loginIntent().putExtra("currentPage", "main").putExtra("type", "mine"));

        logIn(activity, "13800138000", "secret1");
        waitFor("the login", activity::isFinishing);

        assertEquals(GestureEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(4, home.getIntExtra("homeactivitytabnum", 0));
        assertTrue(UserSession.isLoggedIn(activity));
        assertEquals(String.valueOf(user.id), UserSession.getUserId(activity));
        assertEquals(user.token, UserSession.getCachedToken());
        assertEquals("13800138000", UserSession.getMobile(activity));
    }

    @Test
    public void logInFromAWebPageReopensThePageWithTheUid() throws Exception {
        Store.User user = server.store.addUser("13800138000", "secret1");
        LoginActivity activity = open(loginIntent().putExtra("currentPage", "webView")
                .putExtra("type", "3").putExtra("url", "http://web/invite?a=1"));

        logIn(activity, "13800138000", "secret1");
        waitFor("the login", activity::isFinishing);

        assertEquals(GestureEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("3", web.getStringExtra("type"));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("uid=" + user.id));
    }

    @Test
    public void leavingOpensTheHomeScreenUnlessACallerPageWaits() throws Exception {
        LoginActivity plain = open(loginIntent());
        plain.findViewById(R.id.login_btn_left).performClick();
        assertEquals(1, shadowOf(plain).getNextStartedActivity().getIntExtra("homeactivitytabnum", 0));
        assertTrue(plain.isFinishing());

        LoginActivity fromActivityTab = open(loginIntent().putExtra("currentPage", "activity"));
        fromActivityTab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(fromActivityTab).getNextStartedActivity());
        assertTrue(fromActivityTab.isFinishing());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneShowTheServersMessageAndLetTheUserRetry() throws Exception {
        server.store.addUser("13800138000", "secret1");
        LoginActivity activity = open(loginIntent());
        Button login = activity.findViewById(R.id.btn_login);

        logIn(activity, "13800138000", "wrong1");
        waitFor("the refusal", login::isEnabled);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        logIn(activity, "13900139000", "secret1");
        waitFor("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the button", login::isEnabled);
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.isLoggedIn(activity));
    }

    @Test
    public void aStaleKeyIsAnsweredWith2003AndTheLoginRetriesWithTheNewKey() throws Exception {
        server.store.addUser("13800138000", "secret1");
        PrefsUtil.putString2(RuntimeEnvironment.getApplication(), "privateKey", "stale-key-16char");
        LoginActivity activity = open(loginIntent());

        logIn(activity, "13800138000", "secret1");
        waitFor("the login", activity::isFinishing);
        assertTrue(UserSession.isLoggedIn(activity));
        assertEquals(ApiServer.PRIVATE_KEY, PrefsUtil.getString3(activity, "privateKey", ""));
    }
}
