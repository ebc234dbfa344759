/*
 * Robolectric tests for the feedback screen, reached through the settings row as a user would. A
 * valid message is trimmed, sent to the store and closes the screen. Empty or over-long text is
 * refused on the screen with a toast and never reaches the store. A refused submission re-enables
 * the send button and ends the progress, so the user can try again.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class QuestionActivityTest extends ServerTestCase {

    Store.User user;

    /** The feedback screen as the settings screen's row opens it. */
    QuestionActivity open() {
        // The user is kept in a field so that the tests can match it to the feedback's author.
        user = gestureOffUser();
        PersonalActivity personal = open(PersonalActivity.class);
        personal.findViewById(R.id.rl_question).performClick();
        return next(personal, QuestionActivity.class);
    }

    static void send(QuestionActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_message)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void sendsTheFeedbackAndCloses() throws Exception {
        QuestionActivity activity = open();
        // Leading and trailing spaces are trimmed, while "?", "%" and "&" must reach the store
        // unchanged.
        send(activity, " 提现多久到账? 100%&快 ");
        waitFor("the answer", activity::isFinishing);

        assertEquals(1, server.store.feedbacks.size());
        assertEquals(user, server.store.feedbacks.get(0).user);
        assertEquals("提现多久到账? 100%&快", server.store.feedbacks.get(0).content);
    }

    @Test
    public void anEmptyOrTooLongFeedbackIsNotSent() {
        QuestionActivity activity = open();
        // Text made only of spaces and a newline counts as empty.
        send(activity, "  \n ");
        assertEquals("您总要些点东西再提交吧，毕竟大家都是朋友...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_send).isEnabled());

        // A 1001-character string: the zero chars of a new array, each replaced by one character.
        send(activity, new String(new char[1001]).replace('\0', '字'));
        assertEquals("您输入的太多了...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_send).isEnabled());

        // Neither refused text reached the server, and the screen stayed open.
        assertTrue(server.store.feedbacks.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedFeedbackCanBeSentAgain() throws Exception {
        QuestionActivity activity = open();
        refuse("v1/usr/feedback/submit");
        send(activity, "提现多久到账?");
        // A refused call re-enables the button, so the same text can be sent again.
        waitFor("the answer", () -> activity.findViewById(R.id.btn_send).isEnabled());
        assertFalse(loading(activity));
    }
}
