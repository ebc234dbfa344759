package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.ReviseLoginPswActivity;
import com.britelio.jrjia.activity.user.ReviseTradePswActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The settings hub (the gesture rows are in PersonalActivityGestureTest). */
public class PersonalActivityTest extends ServerTestCase {

    Store.User user(String isSetTradePsw) {
        Store.User user = loggedInUser("13800138000", "secret1");
        PrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), user.id + "_flag", false);
        PrefsUtil.putString2(RuntimeEnvironment.getApplication(), "isSetTradePsw", isSetTradePsw);
        return user;
    }

    static String text(PersonalActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen once the card state is shown. */
    static PersonalActivity open() throws Exception {
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitFor("the card state", () -> text(activity, R.id.tv_binding).length() > 0);
        return activity;
    }

    static Intent click(PersonalActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheBoundCardAndVerifiedNameAndOpensEachEntry() throws Exception {
        Store.User user = user("1");
        user.realName = "张三";
        user.card = new Store.BankCard();
        user.card.bankCode = "01020000";
        user.card.bankName = "中国工商银行";
        user.card.cardNo = "6222020200112233445";
        user.card.bound = true;
        PersonalActivity activity = open();

        assertEquals("138****8000", text(activity, R.id.tv_phone_number));
        assertEquals("已绑定", text(activity, R.id.tv_binding));
        assertEquals("已认证", text(activity, R.id.tv_authentication_state));
        assertEquals("修改交易密码", text(activity, R.id.tv_set_or_revise_trade));

        assertEquals(AuthenticationSuccessActivity.class.getName(),
                click(activity, R.id.rl_authentication).getComponent().getClassName());
        Intent card = click(activity, R.id.rl_my_card);
        assertEquals("1", card.getStringExtra("hasBankcard"));
        assertEquals("6222020200112233445", card.getStringExtra("bankCardNo"));
        assertEquals(ReviseTradePswActivity.class.getName(),
                click(activity, R.id.rl_revise_trade_password).getComponent().getClassName());
        assertEquals(ReviseLoginPswActivity.class.getName(),
                click(activity, R.id.rl_revise_enter_password).getComponent().getClassName());
        assertEquals(MyMessageActivity.class.getName(), click(activity, R.id.rl_message).getComponent().getClassName());
        assertEquals(QuestionActivity.class.getName(), click(activity, R.id.rl_question).getComponent().getClassName());
        assertEquals(MoreActivity.class.getName(), click(activity, R.id.rl_more).getComponent().getClassName());
    }

    @Test
    public void withoutACardTheTradePasswordAsksForOneFirst() throws Exception {
        user("0");
        PersonalActivity activity = open();
        assertEquals("未绑定", text(activity, R.id.tv_binding));
        assertEquals("未认证", text(activity, R.id.tv_authentication_state));
        assertEquals("设置交易密码", text(activity, R.id.tv_set_or_revise_trade));

        activity.findViewById(R.id.rl_revise_trade_password).performClick();
        assertEquals(activity.getString(R.string.txt_auth_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(MyBankCardActivity.class.getName(),
                click(activity, R.id.rl_authentication).getComponent().getClassName());
    }

    @Test
    public void customerServiceChatsAsTheUserAndTheHotlineOpensTheDialler() throws Exception {
        Store.User user = user("0");
        PersonalActivity activity = open();

        Intent chat = click(activity, R.id.rl_sobot);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("sobot://chat", chat.getDataString());
        assertEquals(String.valueOf(user.id), chat.getStringExtra("uid"));
        assertEquals("13800138000", chat.getStringExtra("phone"));
        // Coming back from the chat asks for no gesture.
        assertTrue(PrefsUtil.getBoolean2(activity, "from_robo", false));

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, click(activity, R.id.rl_more)).setup().get();
        more.findViewById(R.id.call_me).performClick();
        Intent dial = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
