package com.britelio.jrjia.activity.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.activity.InviteTestCase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareIncomeMainActivityTest extends InviteTestCase {

    /** The overview as the web page's "inviteIncome" opens it, once its first page is shown. */
    static ShareIncomeMainActivity open() throws Exception {
        ShareIncomeMainActivity activity = Robolectric.buildActivity(ShareIncomeMainActivity.class,
                new Intent(app(), ShareIncomeMainActivity.class)).setup().get();
        waitFor("the first page", () -> rows(list(activity)) > 0);
        return activity;
    }

    static ListView list(ShareIncomeMainActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
    }

    @Test
    public void showsTheFriendsTheTotalAndTheDaysAndSharesTheInviteText() throws Exception {
        invitedFriends();
        ShareIncomeMainActivity activity = open();
        assertEquals("邀请赚翻天-活动进行中", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals("3", activity.friendCountText.getText().toString());
        assertEquals("5.30元", activity.totalIncomeText.getText().toString());

        // 28 days earned something: a page of the 10 newest, the active friend's first.
        ListView list = list(activity);
        assertEquals(10, rows(list));
        View yesterday = row(list, 1);
        assertEquals(date(1), text(yesterday, R.id.tv_date));
        assertEquals("0.10元", text(yesterday, R.id.tv_accrual));
        assertEquals("1位好友", text(yesterday, R.id.tv_friendNum));
        assertEquals(date(11), text(row(list, 4), R.id.tv_date));
        assertEquals("0.20元", text(row(list, 4), R.id.tv_accrual));
        list.setSelection(list.getCount() - 2);
        waitFor("the second page", () -> rows(list) == 20);

        TextView share = activity.findViewById(R.id.tv_sharetofriend);
        assertEquals("立即分享赚收益", share.getText().toString());
        Intent[] board = new Intent[1];
        waitFor("the share board", () -> {
            share.performClick();
            return (board[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        Intent send = board[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("邀请好友 赚收益", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("act/app/reg?inviteCode=" + inviter.id));
    }

    @Test
    public void withNoIncomeYetTheOverviewSaysSoAndHidesTheRanking() throws Exception {
        invitedFriends();
        server.store.investments.clear();
        ShareIncomeMainActivity activity = Robolectric.buildActivity(ShareIncomeMainActivity.class).setup().get();
        waitFor("the answer", () -> activity.noRecordText.getVisibility() == View.VISIBLE);
        assertEquals("3", activity.friendCountText.getText().toString());
        assertEquals("0.00元", activity.totalIncomeText.getText().toString());
        assertEquals(View.GONE, activity.rankingLayout.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
    }
}
