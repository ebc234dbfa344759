/*
 * Tests the bank card screen in each of its modes: binding a new card through a payment check,
 * showing a bound card from the settings, completing a bound card's city and branch, and keeping
 * its popups tied to the screen after it is recreated. The binding tests drive the form as a user
 * does: focus each field, pick the bank from a popup list, type the card number and tap finish.
 * The stub payer then answers the check, and the tests read the outcome from the store's user,
 * card and orders. The city and branch tests first seed the city-bank database, and they pass the
 * branch picker's result back to the card screen by hand.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

public class MyBankCardActivityTest extends ServerTestCase {

    /**
     * This is the store's record for the user the current test set up. The bind tests read the
     * card and the real name from it after the server has answered.
     */
    Store.User user;

    /** The row's field, focused as a tap on it focuses it. */
    static EditText edit(View row) {
        EditText edit = (EditText) row.findViewById(R.id.et_name);
        edit.requestFocus();
        // The shadow activity's current focus is set as well, so code that asks the activity for
        // its focused view finds this field.
        shadowOf((Activity) edit.getContext()).setCurrentFocus(edit);
        return edit;
    }

    /** As an unbound user opens it from the settings: types name and ID, picks the bank, types the card, taps 确定. */
    MyBankCardActivity bindWithIcbc() throws Exception {
        // hasBankcard "0" opens the empty binding form, as it is for a user with no card.
        MyBankCardActivity activity = open(MyBankCardActivity.class, new Intent().putExtra("hasBankcard", "0"));
        // The bank list is fetched asynchronously, and the bank popup has nothing to show until it
        // arrives.
        waitFor("the bank list", () -> activity.bankList != null);
        edit(activity.findViewById(R.id.rl_name_u)).setText("张三丰");
        edit(activity.findViewById(R.id.rl_id_u)).setText("11010519491231002X");
        activity.findViewById(R.id.rl_bank).performClick();
        ListView banks = (ListView) popup().findViewById(R.id.listview);
        // Each row of the popup list is checked by bank name, and the matching one is clicked.
        // That click fills the bank field and hides the city row.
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
        user = gestureOffUser();
        // The stub payer is told to answer the bind check as paid. Without this the check ends
        // cancelled, as the next test shows.
        payerAnswersPaid();

        MyBankCardActivity activity = bindWithIcbc();
        // The card becomes bound on the server only after the client has reported the paid check.
        waitFor("the pay report", () -> user.card != null && user.card.bound);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("绑卡申请成功提交", text(dialog.findViewById(R.id.tv_content)));
        assertEquals(CARD_NO, user.card.cardNo);
        assertEquals("张三丰", user.realName);

        dialog.findViewById(R.id.confirm).performClick();
        // The real name is stored masked, with only its first character left visible.
        assertEquals("张**", PrefsUtil.getString(activity, "realName", ""));
        Intent next = started(activity, SetTradePswActivity.class);
        // from=0 is what the trade password screen receives after a binding. The card screen
        // finishes behind it.
        assertEquals(0, next.getIntExtra("from", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnpaidCheckShowsTheFailureReportsItAndBindsNothing() throws Exception {
        user = gestureOffUser();

        MyBankCardActivity activity = bindWithIcbc();
        waitFor("the failure", () -> ShadowDialog.getLatestDialog() != null);
        // The failure dialog shows the payer's message and status code exactly as the payer gave
        // them.
        assertEquals("用户中途取消支付\n交易状态码:1006", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        List<Store.Order> orders = server.store.orders(user, "bind");
        // The client reports the failed check, and the bind order is marked cancelled. No card is
        // stored, the name stays empty, and finish stays enabled for another try.
        waitFor("the pay report", () -> Store.ORDER_CANCELLED.equals(orders.get(0).status));
        assertNull(user.card);
        assertEquals("", user.realName);
        assertTrue(activity.findViewById(R.id.btn_finish).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theBankRowOpensItsListBeforeAnyFieldIsTyped() throws Exception {
        gestureOffUser();
        MyBankCardActivity activity = open(MyBankCardActivity.class, new Intent().putExtra("hasBankcard", "0"));
        waitFor("the bank list", () -> activity.bankList != null);
        // Unlike bindWithIcbc, no field is focused first, so the popup must open without a focused
        // field.
        activity.findViewById(R.id.rl_bank).performClick();
        assertTrue(((ListView) popup().findViewById(R.id.listview)).getCount() > 0);
    }

    @Test
    public void aRefusedBankListShowsTheRetryScreen() throws Exception {
        user = gestureOffUser();
        // Refusing the bank list request must make the form fall back to the retry screen.
        refuse("v1/usr/bankcard/getbanklist");
        MyBankCardActivity activity = open(MyBankCardActivity.class, new Intent().putExtra("hasBankcard", "0"));
        waitFor("the retry screen", () -> activity.findViewById(R.id.btn_try) != null);
    }

    @Test
    public void aRefusedOrFailedBranchSearchShowsTheRetryScreen() throws Exception {
        userWithCard();
        refuse("v1/usr/bankcard/branBankQuery");
        // The branch picker is opened directly, with the bank code and city code it searches
        // branches for.
        SelectSubBankActivity branches = open(SelectSubBankActivity.class, new Intent()
                .putExtra("bankCode", "01020000").putExtra("cityCode", "320100"));
        waitFor("the retry screen", () -> branches.findViewById(R.id.btn_try) != null);
        reachable(false);
        View retry = branches.findViewById(R.id.btn_try);
        retry.performClick();
        // A retry tap disables the button while its request runs. Once the request fails, now
        // because the network is unreachable, the button is enabled again.
        assertFalse(retry.isEnabled());
        waitFor("the retry screen again", retry::isEnabled);
    }

    /** A verified user with a bound card and no branch yet, as the paid bind leaves them. */
    void userWithCard() {
        user = gestureOffUser();
        user.realName = "张三丰";
        user.idNumber = "11010519491231002X";
        // The card is bound on the server with no city or branch, which is the state the branch
        // tests complete.
        bindCard(user);
    }

    @Test
    public void theSettingsShowTheBoundCard() throws Exception {
        userWithCard();
        PrefsUtil.putString(app(), "realName", "张**");
        // These preferences hold the masked name and ID that the card screen displays.
        PrefsUtil.putString(app(), "id_Number", "11010***********2X");
        PersonalActivity settings = open(PersonalActivity.class);
        // The settings screen gets the card status from the server, and 已绑定 shows once that answer
        // arrives.
        waitFor("the card status", () -> "已绑定".equals(text(settings, R.id.tv_binding)));

        settings.findViewById(R.id.rl_my_card).performClick();
        MyBankCardActivity activity = next(settings, MyBankCardActivity.class);

        // With a bound card the card view is shown and the attach form is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.root_rl_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_attachCard).getVisibility());
        assertEquals("中国工商银行", text(activity, R.id.tv_bank_name));
        // Only the last four digits are kept; the rest of the number is masked.
        assertEquals("*** **** **** **** 3445", text(activity, R.id.tv_cardnumber));
        // The icon is the drawable named after the card's bank code.
        assertEquals(R.drawable.bank01020000, shadowOf(((ImageView) activity.findViewById(R.id.iv_bankicon))
                .getDrawable()).getCreatedFromResId());
        assertEquals("张**", text(activity, R.id.tv_personName));
        assertEquals("11010***********2X", text(activity, R.id.tv_idnumber));
    }

    @Test
    public void completesTheBranchWithACityFromTheSeededDatabase() throws Exception {
        userWithCard();
        // As the home screen seeds it on start.
        new BankDbInitTask().execute();
        waitFor("the seeded database", () -> "1".equals(PrefsUtil.getString(app(), "bank_db_has_1", "")));
        // As the balance screen opens it before a withdrawal.
        MyBankCardActivity activity = open(MyBankCardActivity.class, new Intent().putExtra("from", 1)
                .putExtra("bankCardNo", "3445").putExtra("bankCode", "01020000").putExtra("bankName", "中国工商银行")
                .putExtra("hasBankcard", "1"));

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
        // The city field shows the province and the city separated by one space.
        assertEquals("江苏省 南京市", text(activity.findViewById(R.id.rl_city), R.id.et_name));

        activity.findViewById(R.id.rl_subbank).performClick();
        Intent pick = started(activity, SelectSubBankActivity.class);
        // The chosen city's code, 320100, is passed on to the branch picker.
        assertEquals("320100", pick.getStringExtra("cityCode"));
        SelectSubBankActivity branches = open(SelectSubBankActivity.class, pick);
        ListView list = (ListView) branches.findViewById(R.id.list_suggest);
        waitFor("the branches", () -> list.getCount() > 1);
        // Typing 人民 narrows the branch list to one row.
        edit(branches.findViewById(R.id.rl_buy)).setText("人民");
        assertEquals(1, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        assertTrue(branches.isFinishing());
        // The picker's result is fed back to the card screen by hand, because Robolectric does not
        // deliver a finished activity's result to its caller by itself.
        shadowOf(activity).receiveResult(pick, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("中国工商银行人民路支行", text(activity.findViewById(R.id.rl_subbank), R.id.et_name));

        // Finish sends the city, the branch code and the branch name, then moves on to the balance
        // screen. All three are then checked on the store's card.
        activity.findViewById(R.id.btn_finish).performClick();
        waitFor("the answer", activity::isFinishing);
        assertEquals("银行卡信息完善成功！", ShadowToast.getTextOfLatestToast());
        started(activity, MyAccountBalanceActivity.class);
        assertEquals("320100", user.card.cityCode);
        assertEquals("102320100020", user.card.prcptcd);
        assertEquals("中国工商银行人民路支行", user.card.branBankName);
    }

    @Test
    public void afterARotationTheBankPopupServesTheNewScreen() throws Exception {
        gestureOffUser();
        // The screen is built through a controller so that it can be recreated, as happens on a
        // rotation.
        ActivityController<MyBankCardActivity> screen = Robolectric.buildActivity(MyBankCardActivity.class,
                new Intent(app(), MyBankCardActivity.class).putExtra("hasBankcard", "0")).setup();
        waitFor("the bank list", () -> screen.get().bankList != null);
        edit(screen.get().findViewById(R.id.rl_name_u));
        screen.get().findViewById(R.id.rl_bank).performClick();
        // recreate discards the old activity. A popup still tied to it would write its pick into a
        // screen that is no longer shown.
        screen.recreate();
        waitFor("the bank list again", () -> screen.get().bankList != null);
        edit(screen.get().findViewById(R.id.rl_name_u));
        screen.get().findViewById(R.id.rl_bank).performClick();
        ListView banks = (ListView) popup().findViewById(R.id.listview);
        // The first bank's pick must land in the recreated activity's bank field.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        assertEquals(((BankListInfo.BankItem) banks.getItemAtPosition(0)).bankname,
                text(screen.get().findViewById(R.id.rl_bank), R.id.et_name));
    }

    @Test
    public void afterARotationTheCityPopupServesTheNewScreen() throws Exception {
        userWithCard();
        new BankDbInitTask().execute();
        waitFor("the seeded database", () -> "1".equals(PrefsUtil.getString(app(), "bank_db_has_1", "")));
        ActivityController<MyBankCardActivity> screen = Robolectric.buildActivity(MyBankCardActivity.class,
                new Intent(app(), MyBankCardActivity.class).putExtra("from", 1).putExtra("bankCode", "01020000")
                        .putExtra("bankName", "中国工商银行").putExtra("hasBankcard", "1")).setup();
        screen.get().findViewById(R.id.rl_city).performClick();
        screen.recreate();
        screen.get().findViewById(R.id.rl_city).performClick();
        // Confirming the city popup after recreation must fill the new screen's city field.
        popup().findViewById(R.id.btnconfirm).performClick();
        assertFalse(text(screen.get().findViewById(R.id.rl_city), R.id.et_name).isEmpty());
    }
}
