package com.britelio.jrjia.activity.mine;

import android.app.Dialog;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.RecordsTestCase;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The money screens' tests: an investor as the card jobs leave them, and the trade password dialog. */
public abstract class MoneyTestCase extends RecordsTestCase {

    /**
     * A logged-in, verified user with a trade password and a bound ICBC card with its branch, and
     * the system config stored as the home screen stores it.
     */
    Store.User cardUser(String balance) throws Exception {
        investor(balance);
        PrefsUtil.putString(app(), "isSetTradePsw", "1");
        bindCard(user);
        user.card.cityCode = "320100";
        user.card.prcptcd = "102320100020";
        user.card.branBankName = "中国工商银行人民路支行";
        UserSession.fetchSysConfig(app(), null);
        waitFor("the system config", () -> PrefsUtil.getFloat(app(), "cashFee", 0) > 0);
        return user;
    }

    /** Types the trade password into the open password dialog and confirms it; returns the dialog. */
    static Dialog enterTradePassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.rl_trade), password);
        dialog.findViewById(R.id.btnconfirm).performClick();
        return dialog;
    }
}
