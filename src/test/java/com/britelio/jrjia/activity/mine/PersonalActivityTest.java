/*
 * Robolectric tests for the settings hub. Each test sets the "isSetTradePsw" preference on a user
 * without a gesture lock, opens the screen, and waits for the card query to fill the binding
 * state. The tests check the masked phone, the card, name and trade-password labels, and which
 * screen or dialog each row opens, both with and without a bound card. Other tests cover the chat
 * and hotline entries and how the screen behaves when the card query fails.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.ReviseLoginPswActivity;
import com.britelio.jrjia.activity.user.ReviseTradePswActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The settings hub (the gesture rows are in PersonalActivityGestureTest). */
public class PersonalActivityTest extends ServerTestCase {

    Store.User user(String isSetTradePsw) {
        // The gesture lock is off, so no gesture screen comes between the tests and the settings
        // rows.
        Store.User user = gestureOffUser();
        PrefsUtil.putString(app(), "isSetTradePsw", isSetTradePsw);
        return user;
    }

    /** The screen once the card state is shown. */
    static PersonalActivity open() throws Exception {
        PersonalActivity activity = open(PersonalActivity.class);
        // The binding label stays empty until the card query answers, and the labels below depend
        // on that answer.
        waitFor("the card state", () -> text(activity, R.id.tv_binding).length() > 0);
        return activity;
    }

    /** Taps the row and gives what it started, which must be this screen. */
    static Intent click(PersonalActivity activity, int id, Class<? extends Activity> screen) {
        activity.findViewById(id).performClick();
        // started fails unless the row opened this exact screen.
        return started(activity, screen);
    }

    @Test
    public void showsTheBoundCardAndVerifiedNameAndOpensEachEntry() throws Exception {
        // "1" marks a trade password as already set, so the row offers to change it.
        Store.User user = user("1");
        user.realName = "张三";
        bindCard(user);
        PersonalActivity activity = open();

        // The middle four digits of 13800138000 are masked.
        assertEquals("138****8000", text(activity, R.id.tv_phone_number));
        assertEquals("已绑定", text(activity, R.id.tv_binding));
        assertEquals("已认证", text(activity, R.id.tv_authentication_state));
        assertEquals("修改交易密码", text(activity, R.id.tv_set_or_revise_trade));

        click(activity, R.id.rl_authentication, AuthenticationSuccessActivity.class);
        Intent card = click(activity, R.id.rl_my_card, MyBankCardActivity.class);
        // The card row passes the card on as extras, so the card screen has no need to query for
        // it.
        assertEquals("1", card.getStringExtra("hasBankcard"));
        assertEquals(CARD_NO, card.getStringExtra("bankCardNo"));
        click(activity, R.id.rl_revise_trade_password, ReviseTradePswActivity.class);
        click(activity, R.id.rl_revise_enter_password, ReviseLoginPswActivity.class);
        click(activity, R.id.rl_message, MyMessageActivity.class);
        click(activity, R.id.rl_question, QuestionActivity.class);
        click(activity, R.id.rl_more, MoreActivity.class);
    }

    @Test
    public void withoutACardTheTradePasswordAsksForOneFirst() throws Exception {
        // "0" means no trade password has been set yet, and this user has no card.
        user("0");
        PersonalActivity activity = open();
        assertEquals("未绑定", text(activity, R.id.tv_binding));
        assertEquals("未认证", text(activity, R.id.tv_authentication_state));
        assertEquals("设置交易密码", text(activity, R.id.tv_set_or_revise_trade));

        // Without a card, the trade-password row shows the auth tips dialog instead of opening a
        // screen.
        activity.findViewById(R.id.rl_revise_trade_password).performClick();
        assertEquals(activity.getString(R.string.txt_auth_tips),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        // The authentication row leads to the card screen while no card is bound.
        click(activity, R.id.rl_authentication, MyBankCardActivity.class);
    }

    @Test
    public void customerServiceChatsAsTheUserAndTheHotlineOpensTheDialler() throws Exception {
        Store.User user = user("0");
        PersonalActivity activity = open();

        activity.findViewById(R.id.rl_sobot).performClick();
        // The chat opens through a VIEW intent on the chat scheme, carrying the user's id and
        // phone as extras.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("sobot://chat", chat.getDataString());
        assertEquals(String.valueOf(user.id), chat.getStringExtra("uid"));
        assertEquals("13800138000", chat.getStringExtra("phone"));
        // Coming back from the chat asks for no gesture.
        assertTrue(PrefsUtil.getBoolean(activity, "from_robo", false));

        activity.findViewById(R.id.rl_more).performClick();
        MoreActivity more = next(activity, MoreActivity.class);
        // The hotline opens the dialler with the number filled in, not a direct call, so no call
        // permission is involved.
        more.findViewById(R.id.call_me).performClick();
        Intent dial = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aFailedCardQueryEndsTheProgress() throws Exception {
        user("1");
        // The card query fails because the server can't be reached, yet the progress must still
        // end.
        reachable(false);
        PersonalActivity activity = open(PersonalActivity.class);
        waitFor("the progress to end", () -> !loading(activity));
    }
}
