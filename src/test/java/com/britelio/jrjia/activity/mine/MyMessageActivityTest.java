/*
 * Tests the message list reached from the settings screen: its order, how messages get marked
 * read, paging, and the retry view. Messages are posted to the stub store before the list opens.
 * open() waits for the first page. The tests then compare row text and text colours with the
 * store's read flags.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;

import stubserver.Store;

public class MyMessageActivityTest extends ServerTestCase {

    /** The list as the settings screen's "my messages" row opens it, once the first page is shown. */
    static ListView open() throws Exception {
        PersonalActivity personal = open(PersonalActivity.class);
        personal.findViewById(R.id.rl_message).performClick();
        // The activity the row's tap started is the one whose list is returned.
        MyMessageActivity activity = next(personal, MyMessageActivity.class);
        ListView list = list(activity, R.id.dropDownListView);
        waitFor("the first page", () -> rows(list) > 0);
        return list;
    }

    /** The message text of data row i. */
    static TextView message(ListView list, int i) {
        return (TextView) row(list, i).findViewById(R.id.tv_message);
    }

    @Test
    public void showsTheMessagesNewestFirstAndMarksOneReadWhenOpened() throws Exception {
        Store.User user = gestureOffUser();
        server.store.postMessage(user, "到账通知", "您的充值已到账");
        Store.Message newest = server.store.postMessage(user, "收益通知", "昨日收益已发放");
        ListView list = open();

        assertEquals("昨日收益已发放", text(message(list, 0)));
        assertEquals("您的充值已到账", text(message(list, 1)));
        // After the load, the newest message's id is stored under msgLastGetTime.
        assertEquals(String.valueOf(newest.id), PrefsUtil.getString(app(), "msgLastGetTime", ""));
        // The colour of an unread row is kept so that later rows can be compared with it.
        int unread = message(list, 0).getCurrentTextColor();

        // List position 1 is the newest message, data row 0, so the list holds one entry before
        // its data rows.
        shadowOf(list).performItemClick(1);
        waitFor("the read flag", () -> newest.read);
        // Only the opened row changes colour; the other row keeps the unread colour.
        assertTrue(message(list, 0).getCurrentTextColor() != unread);
        assertEquals(unread, message(list, 1).getCurrentTextColor());

        // Opened again, the server's list shows it read.
        ListView again = open();
        // A fresh list shows the message as read, because the flag was saved on the server and not
        // only in the open view.
        assertTrue(message(again, 0).getCurrentTextColor() != unread);
    }

    @Test
    public void theSecondPageLoadsWhenTheListIsScrolledToItsEnd() throws Exception {
        Store.User user = gestureOffUser();
        for (int i = 1; i <= 12; i++) {
            server.store.postMessage(user, "通知", "第" + i + "条消息");
        }
        ListView list = open();
        // A page holds 10 messages, so 12 messages need a second page.
        assertEquals(10, rows(list));

        scrollToEnd(list);
        waitFor("the second page", () -> rows(list) == 12);
        // The message posted first is the oldest, so it ends the list.
        assertEquals("第1条消息", text(message(list, 11)));
    }

    @Test
    public void aRefusedListShowsTheRetryView() throws Exception {
        gestureOffUser();
        refuse("v1/usr/message/list");
        MyMessageActivity activity = open(MyMessageActivity.class);
        waitFor("the retry view", () -> activity.findViewById(R.id.btn_try) != null);
    }
}
