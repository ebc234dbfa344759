package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.AesCipher;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * The records and assets screens' tests: a logged-in user with a trade password and a balance, who
 * buys and redeems through the server as the pay and redeem screens do.
 */
public abstract class RecordsTestCase extends ServerTestCase {

    protected static final String TRADE_PSW = "135790";

    protected Store.User user;

    /** A logged-in, verified user with a trade password, the gesture lock off and this balance. */
    protected Store.User investor(String balance) {
        user = gestureOffUser();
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

    /** A POST with this ctext, encrypted as the app encrypts it; fails unless the server answers OK. */
    private void post(String path, String plain) throws Exception {
        String ctext = AesCipher.encrypt(ApiServer.PRIVATE_KEY, plain);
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

    /** Opens the title's popup and picks one of its rows. */
    protected static void pick(Activity activity, int item) {
        activity.findViewById(R.id.title).performClick();
        popup().findViewById(item).performClick();
    }

    /** What the list's load-more footer says ("" while hidden). */
    protected static String footer(ListView list) {
        ViewGroup content = (ViewGroup) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        return content.getVisibility() == View.VISIBLE ? text(content.getChildAt(1)) : "";
    }

    /** The home screen with the mine tab picked, once the assets are shown. */
    protected static HomeActivity mineTab() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.rb_mine).performClick();
        // The progress hides 200 ms after the answer.
        waitFor("the assets", () -> {
            idle(200);
            return home.findViewById(R.id.progressbar).getVisibility() == View.GONE;
        });
        return home;
    }
}
