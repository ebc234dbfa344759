package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.SetTradePswActivity;
import com.britelio.jrjia.common.city.CityInfo;
import com.britelio.jrjia.common.models.BankListInfo;
import com.britelio.jrjia.common.utils.CityBankDbHelper;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.init.BankDbInitTask;
import com.britelio.jrjia.widget.dialogSelector.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

public class MyBankCardActivityTest extends ServerTestCase {

    static final String CARD_NO = "6222020200112233445";

    Store.User user;

    Store.User user() {
        user = loggedInUser("13800138000", "secret1");
        PrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), user.id + "_flag", false);
        return user;
    }

    static MyBankCardActivity open(Intent extras) {
        return Robolectric.buildActivity(MyBankCardActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), MyBankCardActivity.class)).setup().get();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row's field, focused as a tap on it focuses it. */
    static EditText edit(View row) {
        EditText edit = (EditText) row.findViewById(R.id.et_name);
        edit.requestFocus();
        shadowOf((Activity) edit.getContext()).setCurrentFocus(edit);
        return edit;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    /** As an unbound user opens it from the settings: types name and ID, picks the bank, types the card, taps 确定. */
    MyBankCardActivity bindWithIcbc() throws Exception {
        MyBankCardActivity activity = open(new Intent().putExtra("hasBankcard", "0"));
        waitFor("the bank list", () -> activity.bankList != null);
        edit(activity.findViewById(R.id.rl_name_u)).setText("张三丰");
        edit(activity.findViewById(R.id.rl_id_u)).setText("11010519491231002X");
        activity.findViewById(R.id.rl_bank).performClick();
        ListView banks = (ListView) popup().findViewById(R.id.listview);
        for (int i = 0; i < banks.getCount(); i++) {
            if ("中国工商银行".equals(((BankListInfo.BankItem) banks.getItemAtPosition(i)).bankname)) {
                banks.performItemClick(banks.getAdapter().getView(i, null, banks), i, i);
            }
        }
        assertEquals("中国工商银行", text(activity.findViewById(R.id.rl_bank), R.id.et_name));
        // This bank needs no city and branch at binding.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_city).getVisibility());
        edit(activity.findViewById(R.id.rl_card)).setText(CARD_NO);
        activity.findViewById(R.id.btn_finish).performClick();
        return activity;
    }

    @Test
    public void bindsACardThroughThePaidCheckThenAsksForTheTradePassword() throws Exception {
        user();
        payerAnswersPaid();

        MyBankCardActivity activity = bindWithIcbc();
        waitFor("the pay report", () -> user.card != null && user.card.bound);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("绑卡申请成功提交", text(dialog.findViewById(R.id.tv_content)));
        assertEquals(CARD_NO, user.card.cardNo);
        assertEquals("张三丰", user.realName);

        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("张**", PrefsUtil.getString3(activity, "realName", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetTradePswActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnpaidCheckShowsTheFailureReportsItAndBindsNothing() throws Exception {
        user();

        MyBankCardActivity activity = bindWithIcbc();
        waitFor("the failure", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("用户中途取消支付\n交易状态码:1006", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        List<Store.Order> orders = server.store.orders(user, "bind");
        waitFor("the pay report", () -> Store.ORDER_CANCELLED.equals(orders.get(0).status));
        assertNull(user.card);
        assertEquals("", user.realName);
        assertTrue(activity.findViewById(R.id.btn_finish).isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** A verified user with a bound card and no branch yet, as the paid bind leaves them. */
    void userWithCard() {
        user();
        user.realName = "张三丰";
        user.idNumber = "11010519491231002X";
        user.card = new Store.BankCard();
        user.card.bankCode = "01020000";
        user.card.bankName = "中国工商银行";
        user.card.cardNo = CARD_NO;
        user.card.bound = true;
    }

    @Test
    public void theSettingsShowTheBoundCard() throws Exception {
        userWithCard();
        PrefsUtil.putString2(RuntimeEnvironment.getApplication(), "realName", "张**");
        PrefsUtil.putString2(RuntimeEnvironment.getApplication(), "id_Number", "11010***********2X");
        PersonalActivity settings = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitFor("the card status", () -> "已绑定".equals(text(settings.findViewById(R.id.tv_binding))));

        settings.findViewById(R.id.rl_my_card).performClick();
        MyBankCardActivity activity = open(shadowOf(settings).getNextStartedActivity());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.root_rl_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_attachCard).getVisibility());
        assertEquals("中国工商银行", text(activity.findViewById(R.id.tv_bank_name)));
        assertEquals("*** **** **** **** 3445", text(activity.findViewById(R.id.tv_cardnumber)));
        assertEquals(R.drawable.bank01020000, shadowOf(((ImageView) activity.findViewById(R.id.iv_bankicon))
                .getDrawable()).getCreatedFromResId());
        assertEquals("张**", text(activity.findViewById(R.id.tv_personName)));
        assertEquals("11010***********2X", text(activity.findViewById(R.id.tv_idnumber)));
    }

    @Test
    public void completesTheBranchWithACityFromTheSeededDatabase() throws Exception {
        userWithCard();
        // As the home screen seeds it on start.
        new BankDbInitTask().execute();
        waitFor("the seeded database", () -> "1".equals(PrefsUtil.getString3(RuntimeEnvironment.getApplication(),
                "bank_db_has_1", "")));
        // As the balance screen opens it before a withdrawal.
        MyBankCardActivity activity = open(new Intent().putExtra("from", 1).putExtra("bankCardNo", "3445")
                .putExtra("bankCode", "01020000").putExtra("bankName", "中国工商银行").putExtra("hasBankcard", "1"));

        activity.findViewById(R.id.rl_city).performClick();
        View cityPopup = popup();
        List<String> provinces = CityBankDbHelper.listProvinces();
        ((WheelView) cityPopup.findViewById(R.id.wv_province)).setCurrentItem(provinces.indexOf("江苏省"));
        List<CityInfo> cities = CityBankDbHelper.findCitiesByProvince("江苏省");
        for (int i = 0; i < cities.size(); i++) {
            if ("南京市".equals(cities.get(i).city)) {
                ((WheelView) cityPopup.findViewById(R.id.wv_city)).setCurrentItem(i);
            }
        }
        cityPopup.findViewById(R.id.btnconfirm).performClick();
        assertEquals("江苏省 南京市", text(activity.findViewById(R.id.rl_city), R.id.et_name));

        activity.findViewById(R.id.rl_subbank).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("320100", pick.getStringExtra("cityCode"));
        SelectSubBankActivity branches = Robolectric.buildActivity(SelectSubBankActivity.class, pick).setup().get();
        ListView list = (ListView) branches.findViewById(R.id.list_suggest);
        waitFor("the branches", () -> list.getCount() > 1);
        edit(branches.findViewById(R.id.rl_buy)).setText("人民");
        assertEquals(1, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        assertTrue(branches.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("中国工商银行人民路支行", text(activity.findViewById(R.id.rl_subbank), R.id.et_name));

        activity.findViewById(R.id.btn_finish).performClick();
        waitFor("the answer", activity::isFinishing);
        assertEquals("银行卡信息完善成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(MyAccountBalanceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("320100", user.card.cityCode);
        assertEquals("102320100020", user.card.prcptcd);
        assertEquals("中国工商银行人民路支行", user.card.branBankName);
    }
}
