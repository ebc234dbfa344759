/*
 * Checks the screen for one day's invite income. It is reached by tapping a day in the overview,
 * or opened directly with a "date" extra in epoch seconds and an optional "totalIncome". The tests
 * check the friends listed for that day, the empty day, and the retry view shown when the request
 * to incomeListByDate is refused.
 */
package com.britelio.jrjia.activity.activity.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.activity.InviteTestCase;
import com.britelio.jrjia.activity.activity.ShareIncomeFromFriendActivity;

import org.junit.Test;

public class ShareIncomeDetailActivityTest extends InviteTestCase {

    @Test
    public void showsWhoEarnedOnTheDayTappedInTheOverview() throws Exception {
        invitedFriends();
        ShareIncomeMainActivity main = ShareIncomeMainActivityTest.open();
        // Item position 4 opens the day the overview test shows at row index 3, which the next
        // assertion confirms is 11 days ago.
        shadowOf(main.listView.getRefreshableView()).performItemClick(4);
        Intent day = started(main, ShareIncomeDetailActivity.class);
        assertEquals(daysAgo(11), day.getLongExtra("date", 0));

        ShareIncomeDetailActivity activity = open(ShareIncomeDetailActivity.class, day);
        ListView list = activity.listView.getRefreshableView();
        waitFor("the friends", () -> rows(list) > 0);
        assertEquals(date(11), text(activity.dateText));
        // On day 11 only the expired friend earns: 20000 yuan at 3.65% is 2.00 a day, and the
        // inviter's tenth is 0.20. The active friend had not registered yet.
        assertEquals("0.20元", text(activity.totalAccrualText));
        assertEquals(1, rows(list));
        assertEquals("139****0002", text(row(list, 0), R.id.tv_phone));
        assertEquals("王五", text(row(list, 0), R.id.tv_name));
        assertEquals("0.20元", text(row(list, 0), R.id.tv_accrual));

        // Position 1 selects the only row, the same offset from the row index as the overview tap
        // above.
        shadowOf(list).performItemClick(1);
        Intent friend = started(activity, ShareIncomeFromFriendActivity.class);
        assertEquals(expired.id, friend.getIntExtra("friendUserId", 0));
    }

    @Test
    public void aDayWithNoIncomeListsNoFriend() throws Exception {
        invitedFriends();
        // The active friend had registered but held nothing yet.
        ShareIncomeDetailActivity activity = open(ShareIncomeDetailActivity.class,
                new Intent().putExtra("date", daysAgo(4)).putExtra("totalIncome", 0f));
        // The list is hidden once an empty answer has been handled, so this visibility change is
        // the signal that the request is done.
        waitFor("the answer", () -> activity.listView.getVisibility() == View.GONE);
        assertEquals(date(4), text(activity.dateText));
        assertEquals("0.00元", text(activity.totalAccrualText));
    }

    @Test
    public void aFailedAnswerOffersTheRetry() throws Exception {
        invitedFriends();
        refuse("v1/usr/reco/incomeListByDate");
        ShareIncomeDetailActivity activity = open(ShareIncomeDetailActivity.class, new Intent().putExtra("date", daysAgo(4)));
        waitFor("the retry view", () -> activity.findViewById(R.id.btn_try) != null);
    }
}
