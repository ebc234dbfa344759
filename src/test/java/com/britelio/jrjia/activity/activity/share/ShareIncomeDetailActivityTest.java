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
import org.robolectric.Robolectric;

public class ShareIncomeDetailActivityTest extends InviteTestCase {

    @Test
    public void showsWhoEarnedOnTheDayTappedInTheOverview() throws Exception {
        invitedFriends();
        ShareIncomeMainActivity main = ShareIncomeMainActivityTest.open();
        shadowOf(ShareIncomeMainActivityTest.list(main)).performItemClick(4);
        Intent day = shadowOf(main).getNextStartedActivity();
        assertEquals(daysAgo(11), day.getLongExtra("date", 0));

        ShareIncomeDetailActivity activity = Robolectric.buildActivity(ShareIncomeDetailActivity.class, day).setup().get();
        ListView list = activity.listView.getRefreshableView();
        waitFor("the friends", () -> rows(list) > 0);
        assertEquals(date(11), activity.dateText.getText().toString());
        assertEquals("0.20元", activity.totalAccrualText.getText().toString());
        assertEquals(1, rows(list));
        assertEquals("139****0002", text(row(list, 1), R.id.tv_phone));
        assertEquals("王五", text(row(list, 1), R.id.tv_name));
        assertEquals("0.20元", text(row(list, 1), R.id.tv_accrual));

        shadowOf(list).performItemClick(1);
        Intent friend = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareIncomeFromFriendActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(expired.id, friend.getIntExtra("friendUserId", 0));
    }

    @Test
    public void aDayWithNoIncomeListsNoFriend() throws Exception {
        invitedFriends();
        // The active friend had registered but held nothing yet.
        ShareIncomeDetailActivity activity = Robolectric.buildActivity(ShareIncomeDetailActivity.class,
                new Intent(app(), ShareIncomeDetailActivity.class).putExtra("date", daysAgo(4)).putExtra("totalIncome", 0f))
                .setup().get();
        waitFor("the answer", () -> activity.listView.getVisibility() == View.GONE);
        assertEquals(date(4), activity.dateText.getText().toString());
        assertEquals("0.00元", activity.totalAccrualText.getText().toString());
    }
}
