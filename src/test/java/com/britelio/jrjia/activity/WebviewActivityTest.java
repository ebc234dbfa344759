/*
 * Drives the in-app web page screen through its web view clients and the bridge its pages call. It
 * covers page titles and back navigation, retrying after a load error, logout on a token error
 * page, logging in from a page and returning, fresh tokens, redirects to native screens, stored
 * values and sharing. The helpers report what a web view would report after a navigation: follow
 * checks that the screen loads the link itself, then pageLoaded adds the history entry and the
 * title.
 */
package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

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
import com.britelio.jrjia.widget.gesture.GestureEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;

import stubserver.Store;

public class WebviewActivityTest extends ServerTestCase {

    static WebviewActivity open(String url, String type, String channel) {
        // The screen reads the page URL, a type such as share, and the channel used in share links
        // from these extras.
        return open(WebviewActivity.class, new Intent().putExtra("url", url).putExtra("type", type).putExtra("channel", channel));
    }

    /** The object the page's scripts reach as window.NativeInterface. */
    static WebviewActivity.WebviewJsBridge bridge(WebviewActivity activity) {
        return (WebviewActivity.WebviewJsBridge) shadowOf(activity.webView).getJavascriptInterface("NativeInterface");
    }

    static String title(WebviewActivity activity) {
        return text(activity, R.id.title);
    }

    /** The web view finished loading url with this title, as it tells its clients. */
    static void pageLoaded(WebviewActivity activity, String url, String title) {
        // Adding the history entry before the title callback lets back navigation and getUrl see
        // the page as the current one.
        shadowOf(activity.webView).pushEntryToHistory(url);
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, title);
    }

    /** The user taps a link on the page and the linked page loads. */
    static void follow(WebviewActivity activity, String url, String title) {
        // Returning true means the screen's client handles the link itself by loading it into the
        // same web view.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, url));
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        pageLoaded(activity, url, title);
    }

    static void back(WebviewActivity activity) {
        // Only a key-down event is sent, and the screen goes back or closes on it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsThePageTitleAndGoesBackThroughTheLinksFollowed() throws Exception {
        gestureOffUser();
        String invite = ApiConfig.getInviteUrl(app(), "my");
        WebviewActivity activity = open(invite, "", "my_invitefri");
        assertEquals(invite, shadowOf(activity.webView).getLastLoadedUrl());
        pageLoaded(activity, invite, "邀请好友");
        assertEquals("邀请好友", title(activity));

        follow(activity, server.webBaseUrl() + "act/app/rules?ctype=4", "活动规则");
        assertEquals("活动规则", title(activity));

        // Back first steps through the web history and restores the earlier title; at the first
        // page it closes the screen.
        back(activity);
        assertEquals(invite, activity.webView.getUrl());
        assertEquals("邀请好友", title(activity));
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInnerPageClosesOnBackAndAFailedPageLoadsAgainOnRetry() throws Exception {
        gestureOffUser();
        String gift = ApiConfig.getGiftActivityUrl(app());
        WebviewActivity activity = open(gift, "", "");
        pageLoaded(activity, gift, "新手三重礼");

        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView,
                WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", gift);
        assertTrue(activity.findViewById(R.id.btn_try).isShown());
        // Following another link before retrying shows that the retry reloads the failed page, not
        // the current one.
        follow(activity, server.webBaseUrl() + "act/other?ctype=4", "其他");
        activity.findViewById(R.id.btn_try).performClick();
        assertEquals(gift, shadowOf(activity.webView).getLastLoadedUrl());
        idle(200);
        // After 200 ms the retry view has been removed from the layout, not just hidden.
        assertNull(activity.findViewById(R.id.btn_try));

        // A page marked inner=1 closes the screen on back even though the web view could go back.
        follow(activity, server.webBaseUrl() + "act/3gift/rule?ctype=4&inner=1", "活动细则");
        assertTrue(activity.webView.canGoBack());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageTitledTokenErrorLogsTheUserOutAndOpensTheLogin() throws Exception {
        gestureOffUser();
        WebviewActivity activity = open(ApiConfig.getLiveAssetUrl(app()), "", "");
        pageLoaded(activity, ApiConfig.getLiveAssetUrl(app()), "tokenError");

        assertFalse(UserSession.isLoggedIn(activity));
        started(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageSendsAVisitorToLogInAndComesBackToThePageLoggedIn() throws Exception {
        Store.User user = server.store.addUser("13800138000", "secret1");
        String shake = ApiConfig.getShakeActivityUrl(app(), "act");
        WebviewActivity page = open(shake, "share", "act_drawluck");
        // No share text is held for a visitor; it arrives only after the reopened page is loaded
        // with a user.
        assertNull(page.shareContent);

        bridge(page).doLogin(shake);
        Intent login = started(page, LoginActivity.class);
        // currentPage marks a login started from a web page, and after logging in the page is
        // reopened.
        assertEquals("webView", login.getStringExtra("currentPage"));
        LoginActivity loginActivity = LoginActivityTest.open(login);
        LoginActivityTest.logIn(loginActivity, "13800138000", "secret1");
        waitFor("the login", loginActivity::isFinishing);
        assertTrue(page.isFinishing());

        // The page reopens with the uid, and a user without a gesture is asked for one.
        started(loginActivity, GestureEditActivity.class);
        PrefsUtil.putBoolean(app(), user.id + "_flag", false);
        WebviewActivity again = next(loginActivity, WebviewActivity.class);
        // The reopened page carries the user's id in its uid parameter and gains &abc=1.
        assertEquals(shake.replace("uid=", "uid=" + user.id) + "&abc=1", shadowOf(again.webView).getLastLoadedUrl());
        waitFor("the share text", () -> again.shareContent != null);
    }

    @Test
    public void thePageGetsAFreshTokenOpensBuyingAndInviteIncomeAndStoresAValue() throws Exception {
        Store.User user = gestureOffUser();
        WebviewActivity page = open(ApiConfig.getShakeActivityUrl(app(), "act"), "", "");
        WebviewActivity.WebviewJsBridge bridge = bridge(page);
        // Argument 0 returns the token already held; argument 1 asks the server for a new one.
        assertEquals(user.token, bridge.getLoginToken(0));

        String old = user.token;
        // The page's scripts call in from their own thread while the app waits for the server.
        FutureTask<String> fresh = new FutureTask<>(() -> bridge.getLoginToken(1));
        new Thread(fresh).start();
        waitFor("the new token", fresh::isDone);
        // The server replaced the user's token, and the call returned that new token.
        assertNotEquals(old, user.token);
        assertEquals(user.token, fresh.get());
        // A second fresh token is waited for, not the first one handed back.
        FutureTask<String> again = new FutureTask<>(() -> bridge.getLoginToken(1));
        new Thread(again).start();
        waitFor("another new token", again::isDone);
        assertNotEquals(fresh.get(), again.get());
        assertEquals(user.token, again.get());

        // redirectToView maps buy to the pre-purchase hint screen and inviteIncome to the invite
        // income screen.
        bridge.redirectToView("buy", "");
        started(page, BuyBeforeHintActivity.class);
        bridge.redirectToView("inviteIncome", "");
        started(page, ShareIncomeMainActivity.class);
        bridge.setAppValue("incCardToday", "2");
        // The value is stored under the user's id, with the value after an @.
        assertTrue(PrefsUtil.getString(app(), String.valueOf(user.id), "").endsWith("@2"));
    }

    @Test
    public void sharesTheServersTextThroughTheShareBoardAndMarksTheDaysShare() throws Exception {
        Store.User user = gestureOffUser();
        String shake = ApiConfig.getShakeActivityUrl(app(), "act");
        WebviewActivity page = open(shake, "share", "act_drawluck");
        waitFor("the share text", () -> page.shareContent != null);

        bridge(page).doShare("luck", shake);
        Intent board = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, board.getAction());
        Intent send = board.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("摇一摇 领加息", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared link carries the user's id as the invite code and the channel the page was
        // opened with.
        assertEquals("我在摇一摇领到了加息券，最高加息3%，快来一起摇！\n" + server.webBaseUrl()
                + "act/shake/share?inviteCode=" + user.id + "&channel=act_drawluck", send.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(CommonUtil.isSharedToday(page));
        // Within the first simulated second the day's share is marked and the page is reloaded
        // with shared=1; within the next second the history is cleared.
        idle(1000);
        assertTrue(CommonUtil.isSharedToday(page));
        assertEquals(shake + "&abc=1&shared=1", shadowOf(page.webView).getLastLoadedUrl());
        idle(1000);
        assertTrue(shadowOf(page.webView).wasClearHistoryCalled());

        // Opened again today, the page is told the user has shared.
        WebviewActivity again = open(ApiConfig.getShakeActivityUrl(app(), "my"), "share", "my_drawluck");
        // A share already made today adds shared=1 to a page opened later, even one opened with
        // another channel.
        assertTrue(shadowOf(again.webView).getLastLoadedUrl().contains("&shared=1"));
    }

    @Test
    public void aShareBeforeTheShareTextArrivedAsksAgainAndTheNextOneOpensTheBoard() throws Exception {
        gestureOffUser();
        String invite = ApiConfig.getInviteUrl(app(), "act");
        WebviewActivity page = open(invite, "", "act_invitefri");
        bridge(page).doShare("recommend", invite);
        // Sharing before the share text arrives only shows a toast and starts no board.
        assertEquals("获取分享内容失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        waitFor("the share text", () -> page.shareContent != null);
        bridge(page).doShare("recommend", invite);
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("邀请好友 赚收益", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
