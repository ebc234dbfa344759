package com.britelio.jrjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.pay.PaySigner;
import com.britelio.jrjia.common.pay.SecurePayer;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.widget.ProgressbarLayout;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * Runs a test against the stand-in server, with the app pointed at it. The app keeps state in
 * statics (session, singletons, the prefs cache); Robolectric keeps them from test to test, so
 * they are cleared first, as a fresh process would have them. The helpers below are the users the
 * tests start from and the steps a person takes on the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    private static final String[] STATIC_HOLDERS = {
            "common.utils.UserSession", "common.utils.PrefsUtil", "common.utils.ToastUtil",
            "common.utils.ShareHelper", "common.Constants", "activity.HomeActivity",
            "fragment.MainFragment", "fragment.GuaranteeFragment", "fragment.ActivityFragment",
            "fragment.MineFragment", "fragment.LeftMenuFragment", "dialog.CityDialog", "dialog.CityPopup",
            "dialog.CommonDialog", "dialog.SingleSelectDialog", "dialog.FirstIntoDialog",
            "dialog.LoadingDialog", "dialog.BankSelectPopup", "dialog.UpdateDialog",
            "dialog.ExchangeFailDialog", "dialog.MessageDialog"};

    /** The card number of the card bindCard gives. */
    protected static final String CARD_NO = "6222020200112233445";

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        for (String holder : STATIC_HOLDERS) {
            for (Field field : Class.forName("com.britelio.jrjia." + holder).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Constants' KEY_* names are not final but never change: keep them.
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getName().startsWith("KEY_")) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                field.set(null, type == boolean.class ? Boolean.FALSE
                        : type == ArrayList.class ? new ArrayList<Object>() : null);
            }
        }
        ApiConfig.token = null;
        SecurePayer.answer = SecurePayer.UNPAID;
        server = new ApiServer().start();
        ApiConfig.apiBaseUrl = server.apiBaseUrl();
        ApiConfig.webBaseUrl = server.webBaseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app waits for the server; fails after 10 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper's clock on by so many milliseconds. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The server refuses this call from now on: result "ERR", errCode 9999. */
    protected void refuse(String path) {
        server.on(path, call -> {
            throw new ApiServer.ApiError("9999", "系统错误");
        });
    }

    /** The app reaches the server, or (false) a port nothing listens on. */
    protected void reachable(boolean on) {
        ApiConfig.apiBaseUrl = on ? server.apiBaseUrl() : "http://127.0.0.1:1/api/";
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A registered user, logged in on this device as a login through v1/login leaves it. */
    protected Store.User loggedInUser(String mobile, String password) {
        Store.User user = server.store.addUser(mobile, password);
        Application app = app();
        PrefsUtil.putString(app, "privateKey", ApiServer.PRIVATE_KEY);
        PrefsUtil.putString(app, "userid", String.valueOf(user.id));
        PrefsUtil.putString(app, "mobile", mobile);
        PrefsUtil.putString(app, "token", server.store.issueToken(user));
        PrefsUtil.putLong2(app, "tokenvalidperiod", server.store.tokenValidMinutes * 60_000L);
        PrefsUtil.putLong2(app, "tokendeadtime", user.tokenDeadline);
        PrefsUtil.putBoolean(app, "login_state", true);
        return user;
    }

    /** A logged-in user who has turned the gesture lock off. */
    protected Store.User gestureOffUser() {
        Store.User user = loggedInUser("13800138000", "secret1");
        PrefsUtil.putBoolean(app(), user.id + "_flag", false);
        return user;
    }

    /** Gives the user the ICBC card a paid bind leaves, its branch not yet given. */
    protected static Store.BankCard bindCard(Store.User user) {
        user.card = new Store.BankCard();
        user.card.bankCode = "01020000";
        user.card.bankName = "中国工商银行";
        user.card.cardNo = CARD_NO;
        user.card.bound = true;
        return user.card;
    }

    /** The pay SDK answers paid, signed with the order's key as the provider signs its results. */
    protected void payerAnswersPaid() {
        SecurePayer.answer = orderJson -> {
            try {
                JSONObject order = new JSONObject(orderJson);
                Map<String, String> result = new TreeMap<>();
                result.put("ret_code", "0000");
                result.put("ret_msg", "交易成功");
                result.put("result_pay", "SUCCESS");
                result.put("sign_type", "MD5");
                for (String key : new String[]{"oid_partner", "no_order", "dt_order", "money_order"}) {
                    result.put(key, order.getString(key));
                }
                StringBuilder content = new StringBuilder();
                for (Map.Entry<String, String> field : result.entrySet()) {
                    content.append(content.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
                }
                result.put("sign", PaySigner.getInstance().sign(content.toString(),
                        server.store.order(order.getString("no_order")).orderKey));
                return new JSONObject(result).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** HomeActivity as the launcher or the guide starts it, with the phone-state permission granted. */
    protected static HomeActivity startHome() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return open(HomeActivity.class);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** The screen started with these extras. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    /** What the activity started last, which must be this screen. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, built as Android would build it. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Types into the text-edit row. */
    protected static void type(View row, String text) {
        ((EditText) row.findViewById(R.id.et_name)).setText(text);
    }

    /** The content of the latest popup window. */
    protected static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    protected static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Data rows the list shows, without the pull header, the caller's headers and the load-more footer. */
    protected static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row for data item i, as the list builds it. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Scrolls to the last row, which asks for the next page while there is one. */
    protected static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 2);
    }

    /** A finger pulling the page down from its top and letting go. */
    protected static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 160, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0));
        }
    }

    /** Whether the screen's progress overlay is up (BaseActivity adds it last to parentView). */
    protected static boolean loading(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.parentView);
        return root.getChildAt(root.getChildCount() - 1) instanceof ProgressbarLayout;
    }

    /** Whether some text on screen reads this. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(text(view))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
