package com.britelio.jrjia.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubserver.Store;

/** The money screens' tests: a user as the card jobs leave them, and the steps a person takes on these screens. */
public abstract class MoneyTestCase extends ServerTestCase {

    static final String TRADE_PSW = "135790";

    Store.User user;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A logged-in, verified user with a trade password and a bound ICBC card with its branch, and
     * the system config stored as the home screen stores it.
     */
    Store.User cardUser(String balance) throws Exception {
        user = loggedInUser("13800138000", "secret1");
        PrefsUtil.putBoolean2(app(), user.id + "_flag", false);
        PrefsUtil.putString2(app(), "isSetTradePsw", "1");
        user.tradePassword = TRADE_PSW;
        user.realName = "张三丰";
        user.idNumber = "11010519491231002X";
        user.card = new Store.BankCard();
        user.card.bankCode = "01020000";
        user.card.bankName = "中国工商银行";
        user.card.cardNo = "6222020200112233445";
        user.card.cityCode = "320100";
        user.card.prcptcd = "102320100020";
        user.card.branBankName = "中国工商银行人民路支行";
        user.card.bound = true;
        user.balance = new BigDecimal(balance).setScale(2);
        UserSession.fetchSysConfig(app(), null);
        waitFor("the system config", () -> PrefsUtil.getFloat2(app(), "cashFee", 0) > 0);
        return user;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    /** The screen the activity started last, built as Android would build it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Types into the text-edit row. */
    static void type(View row, String text) {
        ((EditText) row.findViewById(R.id.et_name)).setText(text);
    }

    /** Types the trade password into the open password dialog and confirms it; returns the dialog. */
    static Dialog enterTradePassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.rl_trade), password);
        dialog.findViewById(R.id.btnconfirm).performClick();
        return dialog;
    }
}
