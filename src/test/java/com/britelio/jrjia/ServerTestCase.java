package com.britelio.jrjia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.pay.PaySigner;
import com.britelio.jrjia.common.pay.SecurePayer;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * Runs a test against the stand-in server, with the app pointed at it. The app keeps state in
 * statics (session, singletons, the prefs cache); Robolectric keeps them from test to test, so
 * they are cleared first, as a fresh process would have them.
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
        ApiConfig.defaultChannel = null;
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

    /** A registered user, logged in on this device as a login through v1/login leaves it. */
    protected Store.User loggedInUser(String mobile, String password) {
        Store.User user = server.store.addUser(mobile, password);
        android.content.Context app = RuntimeEnvironment.getApplication();
        PrefsUtil.putString2(app, "privateKey", ApiServer.PRIVATE_KEY);
        PrefsUtil.putString2(app, "userid", String.valueOf(user.id));
        PrefsUtil.putString2(app, "mobile", mobile);
        PrefsUtil.putString2(app, "token", server.store.issueToken(user));
        PrefsUtil.putLong2(app, "tokenvalidperiod", server.store.tokenValidMinutes * 60_000L);
        PrefsUtil.putLong2(app, "tokendeadtime", user.tokenDeadline);
        PrefsUtil.putBoolean2(app, "login_state", true);
        return user;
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
}
