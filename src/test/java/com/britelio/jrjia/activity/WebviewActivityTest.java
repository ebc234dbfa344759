package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.activity.share.ShareIncomeMainActivity;
import com.britelio.jrjia.activity.mine.BuyBeforeHintActivity;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.activity.user.LoginActivityTest;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.concurrent.FutureTask;

import stubserver.Store;

public class WebviewActivityTest extends ServerTestCase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A logged-in user who has turned the gesture lock off. */
    Store.User user() {
        Store.User user = loggedInUser("13800138000", "secret1");
        PrefsUtil.putBoolean2(app(), user.id + "_flag", false);
        return user;
    }

    static WebviewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    static WebviewActivity open(String url, String type, String channel) {
        return open(new Intent(app(), WebviewActivity.class)
                .putExtra("url", url).putExtra("type", type).putExtra("channel", channel));
    }

    /** The object the page's scripts reach as window.NativeInterface. */
    static WebviewActivity.WebviewJsBridge bridge(WebviewActivity activity) {
        return (WebviewActivity.WebviewJsBridge) shadowOf(activity.webView).getJavascriptInterface("NativeInterface");
    }

    static String title(WebviewActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /** The web view finished loading url with this title, as it tells its clients. */
    static void pageLoaded(WebviewActivity activity, String url, String title) {
        shadowOf(activity.webView).pushEntryToHistory(url);
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, title);
    }

    /** The user taps a link on the page and the linked page loads. */
    static void follow(WebviewActivity activity, String url, String title) {
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, url));
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        pageLoaded(activity, url, title);
    }

    static void back(WebviewActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showsThePageTitleAndGoesBackThroughTheLinksFollowed() throws Exception {
        user();
        String invite = ApiConfig.getInviteUrl(app(), "my");
        WebviewActivity activity = open(invite, "", "my_invitefri");
        assertEquals(invite, shadowOf(activity.webView).getLastLoadedUrl());
        pageLoaded(activity, invite, "邀请好友");
        assertEquals("邀请好友", title(activity));

        follow(activity, server.webBaseUrl() + "act/app/rules?ctype=4", "活动规则");
        assertEquals("活动规则", title(activity));

        back(activity);
        assertEquals(invite, activity.webView.getUrl());
        assertEquals("邀请好友", title(activity));
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInnerPageClosesOnBackAndAFailedPageLoadsAgainOnRetry() throws Exception {
        user();
        String gift = ApiConfig.getGiftActivityUrl(app());
        WebviewActivity activity = open(gift, "", "");
        pageLoaded(activity, gift, "新手三重礼");

        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView,
                WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", gift);
        assertTrue(activity.findViewById(R.id.btn_try).isShown());
        follow(activity, server.webBaseUrl() + "act/other?ctype=4", "其他");
        activity.findViewById(R.id.btn_try).performClick();
        assertEquals(gift, shadowOf(activity.webView).getLastLoadedUrl());
        idle(200);
        assertNull(activity.findViewById(R.id.btn_try));

        follow(activity, server.webBaseUrl() + "act/3gift/rule?ctype=4&inner=1", "活动细则");
        assertTrue(activity.webView.canGoBack());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageTitledTokenErrorLogsTheUserOutAndOpensTheLogin() throws Exception {
        user();
        WebviewActivity activity = open(ApiConfig.getLiveAssetUrl(app()), "", "");
        pageLoaded(activity, ApiConfig.getLiveAssetUrl(app()), "tokenError");

        assertFalse(UserSession.isLoggedIn(activity));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageSendsAVisitorToLogInAndComesBackToThePageLoggedIn() throws Exception {
        Store.User user = server.store.addUser("13800138000", "secret1");
        String shake = ApiConfig.getShakeActivityUrl(app(), "act");
        WebviewActivity page = open(shake, "share", "act_drawluck");
        assertNull(page.shareContent);

        bridge(page).doLogin(shake);
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("webView", login.getStringExtra("currentPage"));
        LoginActivity loginActivity = LoginActivityTest.open(login);
        LoginActivityTest.logIn(loginActivity, "13800138000", "secret1");
        waitFor("the login", loginActivity::isFinishing);
        assertTrue(page.isFinishing());

        Intent next = shadowOf(loginActivity).getNextStartedActivity();
        while (!WebviewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(loginActivity).getNextStartedActivity();
        }
        PrefsUtil.putBoolean2(app(), user.id + "_flag", false);
        WebviewActivity again = open(next);
        assertEquals(shake.replace("uid=", "uid=" + user.id) + "&abc=1", shadowOf(again.webView).getLastLoadedUrl());
        waitFor("the share text", () -> again.shareContent != null);
    }

    @Test
    public void thePageGetsAFreshTokenOpensBuyingAndInviteIncomeAndStoresAValue() throws Exception {
        Store.User user = user();
        WebviewActivity page = open(ApiConfig.getShakeActivityUrl(app(), "act"), "", "");
        WebviewActivity.WebviewJsBridge bridge = bridge(page);
        assertEquals(user.token, bridge.getLoginToken(0));

        String old = user.token;
        // The page's scripts call in from their own thread while the app waits for the server.
        FutureTask<String> fresh = new FutureTask<>(() -> bridge.getLoginToken(1));
        new Thread(fresh).start();
        waitFor("the new token", fresh::isDone);
        assertNotEquals(old, user.token);
        assertEquals(user.token, fresh.get());

        bridge.redirectToView("buy", "");
        assertEquals(BuyBeforeHintActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.redirectToView("inviteIncome", "");
        assertEquals(ShareIncomeMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.setAppValue("incCardToday", "2");
        assertTrue(PrefsUtil.getString3(app(), String.valueOf(user.id), "").endsWith("@2"));
    }

    @Test
    public void sharesTheServersTextThroughTheShareBoardAndMarksTheDaysShare() throws Exception {
        Store.User user = user();
        String shake = ApiConfig.getShakeActivityUrl(app(), "act");
        WebviewActivity page = open(shake, "share", "act_drawluck");
        waitFor("the share text", () -> page.shareContent != null);

        bridge(page).doShare("luck", shake);
        Intent board = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, board.getAction());
        Intent send = board.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("摇一摇 领加息", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("我在摇一摇领到了加息券，最高加息3%，快来一起摇！\n" + server.webBaseUrl()
                + "act/shake/share?inviteCode=" + user.id + "&channel=act_drawluck", send.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(CommonUtil.isSharedToday(page));
        idle(1000);
        assertTrue(CommonUtil.isSharedToday(page));
        assertEquals(shake + "&abc=1&shared=1", shadowOf(page.webView).getLastLoadedUrl());
        idle(1000);
        assertTrue(shadowOf(page.webView).wasClearHistoryCalled());

        // Opened again today, the page is told the user has shared.
        WebviewActivity again = open(ApiConfig.getShakeActivityUrl(app(), "my"), "share", "my_drawluck");
        assertTrue(shadowOf(again.webView).getLastLoadedUrl().contains("&shared=1"));
    }

    @Test
    public void aShareBeforeTheShareTextArrivedAsksAgainAndTheNextOneOpensTheBoard() throws Exception {
        user();
        String invite = ApiConfig.getInviteUrl(app(), "act");
        WebviewActivity page = open(invite, "", "act_invitefri");
        bridge(page).doShare("recommend", invite);
        assertEquals("获取分享内容失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        waitFor("the share text", () -> page.shareContent != null);
        bridge(page).doShare("recommend", invite);
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("邀请好友 赚收益", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
