package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

public class MyMessageActivityTest extends ServerTestCase {

    Store.User user() {
        Store.User user = loggedInUser("13800138000", "secret1");
        PrefsUtil.putBoolean2(RuntimeEnvironment.getApplication(), user.id + "_flag", false);
        return user;
    }

    /** The list as the settings screen's "my messages" row opens it, once the first page is shown. */
    static ListView open() throws Exception {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.rl_message).performClick();
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class,
                shadowOf(personal).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.dropDownListView)).getRefreshableView();
        waitFor("the first page", () -> rows(list) > 0);
        return list;
    }

    /** Messages the list shows, without the pull header and the load-more footer. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The message text of the row at this list position (the pull header is position 0). */
    static TextView row(ListView list, int position) {
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_message);
    }

    @Test
    public void showsTheMessagesNewestFirstAndMarksOneReadWhenOpened() throws Exception {
        Store.User user = user();
        server.store.postMessage(user, "到账通知", "您的充值已到账");
        Store.Message newest = server.store.postMessage(user, "收益通知", "昨日收益已发放");
        ListView list = open();

        assertEquals("昨日收益已发放", row(list, 1).getText().toString());
        assertEquals("您的充值已到账", row(list, 2).getText().toString());
        assertEquals(String.valueOf(newest.id),
                PrefsUtil.getString3(RuntimeEnvironment.getApplication(), "msgLastGetTime", ""));
        int unread = row(list, 1).getCurrentTextColor();

        shadowOf(list).performItemClick(1);
        waitFor("the read flag", () -> newest.read);
        assertTrue(row(list, 1).getCurrentTextColor() != unread);
        assertEquals(unread, row(list, 2).getCurrentTextColor());

        // Opened again, the server's list shows it read.
        ListView again = open();
        assertTrue(row(again, 1).getCurrentTextColor() != unread);
    }

    @Test
    public void theSecondPageLoadsWhenTheListIsScrolledToItsEnd() throws Exception {
        Store.User user = user();
        for (int i = 1; i <= 12; i++) {
            server.store.postMessage(user, "通知", "第" + i + "条消息");
        }
        ListView list = open();
        assertEquals(10, rows(list));

        // Scrolling to the last row asks for page 2.
        list.setSelection(list.getCount() - 2);
        waitFor("the second page", () -> rows(list) == 12);
        assertEquals("第1条消息", row(list, 12).getText().toString());
    }
}
