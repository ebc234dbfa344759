package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * The records and assets screens' tests: a logged-in user with a trade password and a balance, who
 * buys and redeems through the server as the pay and redeem screens do.
 */
public abstract class RecordsTestCase extends ServerTestCase {

    protected static final String TRADE_PSW = "135790";

    protected Store.User user;

    /** A logged-in user with a trade password, the gesture lock off and this balance. */
    protected Store.User investor(String balance) {
        user = loggedInUser("13800138000", "secret1");
        PrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), user.id + "_flag", false);
        user.tradePassword = TRADE_PSW;
        user.realName = "张三丰";
        user.idNumber = "11010519491231002X";
        user.balance = new BigDecimal(balance).setScale(2);
        return user;
    }

    /** Buys from the balance as the pay screen does (v1/usr/invest/submit), bought so many days ago. */
    protected Store.Investment buy(long amount, int daysAgo) throws Exception {
        post("v1/usr/invest/submit", "uid=" + user.id + "&amount=" + amount + "&paymodel=1&tk=" + user.token
                + "&paypwd=" + TRADE_PSW + "&cardno=null");
        Store.Investment investment = server.store.investments.get(server.store.investments.size() - 1);
        investment.investTime -= daysAgo * 86400L;
        return investment;
    }

    /** Redeems as the redeem screen does (v1/usr/invest/withdraw). */
    protected void redeem(long amount) throws Exception {
        post("v1/usr/invest/withdraw", "uid=" + user.id + "&tk=" + user.token + "&amount=" + amount
                + "&paypwd=" + TRADE_PSW);
    }

    /** A POST with this ctext, as the app sends it; fails unless the server answers OK. */
    private void post(String path, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ApiServer.PRIVATE_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("0102030405060708".getBytes(StandardCharsets.US_ASCII)));
        String ctext = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        HttpURLConnection connection = (HttpURLConnection) new URL(server.apiBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("ctype=4&ctext=" + URLEncoder.encode(ctext, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner answer = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String body = answer.next();
            assertEquals(body, true, body.contains("\"result\":\"OK\""));
        }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The screen the activity started last, built as Android would build it. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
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

    /** The text of a view in data row i. */
    protected static String rowText(ListView list, int i, int id) {
        return text(row(list, i).findViewById(id));
    }

    /** What the list's load-more footer says ("" while hidden). */
    protected static String footer(ListView list) {
        ViewGroup content = (ViewGroup) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        return content.getVisibility() == View.VISIBLE ? text(content.getChildAt(1)) : "";
    }

    /** Scrolls to the last row, which asks for the next page while there is one. */
    protected static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 2);
    }
}
