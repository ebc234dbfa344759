/*
 * Checks the screen that lists what one invited friend brought the inviter, day by day, using the
 * three friends InviteTestCase sets up. A static open helper starts the screen with the friend's
 * id and waits until its list has rows; each test opens it for one friend and reads the header and
 * the rows. The ranking and day tests reuse that helper's extra name and type.
 */
package com.britelio.jrjia.activity.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britelio.jrjia.R;

import org.junit.Test;

import stubserver.Store;

public class ShareIncomeFromFriendActivityTest extends InviteTestCase {

    /** The screen as a ranking or day row opens it, once the friend's days are shown. */
    static ShareIncomeFromFriendActivity open(Store.User friend) throws Exception {
        // The id goes in as an int extra, and the ranking and day tests read it back with
        // getIntExtra, so the screen must be started with the same type.
        ShareIncomeFromFriendActivity activity = open(ShareIncomeFromFriendActivity.class,
                new Intent().putExtra("friendUserId", (int) friend.id));
        // The rows come from the stub server asynchronously, so reading the list before this wait
        // would see it empty.
        waitFor("the friend's days", () -> rows(list(activity, R.id.sharegift_income_dropDownListView)) > 0);
        return activity;
    }

    @Test
    public void showsWhatTheFriendBroughtInEachDaySinceRegistering() throws Exception {
        invitedFriends();
        ShareIncomeFromFriendActivity activity = open(active);
        View header = activity.getWindow().getDecorView();
        assertEquals("139****0001", text(header, R.id.tv_contribution_numb));
        assertEquals("李四", text(header, R.id.tv_contribution_name));
        assertEquals("0.30", text(header, R.id.tv_contribution_income));
        assertEquals(View.GONE, header.findViewById(R.id.iv_contribution_over_time_icon).getVisibility());

        // The registration day and every whole day since, newest first.
        ListView list = list(activity, R.id.sharegift_income_dropDownListView);
        // Registered 5 days ago, so the days are 5, 4, 3, 2 and 1 ago: five rows, with today left
        // out.
        assertEquals(5, rows(list));
        assertEquals(date(1), text(row(list, 0), R.id.tv_time_contribution));
        assertEquals("0.10", text(row(list, 0), R.id.tv_contribution_yestoday_income));
        // Row 3 is the day 4 days ago, before the 10000 yuan went in 3 days ago. The rows for days
        // 3, 2 and 1 earn 0.10 each, which makes the 0.30 in the header.
        assertEquals("0.00", text(row(list, 3), R.id.tv_contribution_yestoday_income));
        assertEquals(date(5), text(row(list, 4), R.id.tv_time_contribution));
    }

    @Test
    public void aFriendWhoseInvitePeriodIsOverIsMarkedAndEarnsOnlyForThePeriod() throws Exception {
        invitedFriends();
        ShareIncomeFromFriendActivity activity = open(expired);
        View header = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_contribution_over_time_icon).getVisibility());
        assertEquals("5.00", text(header, R.id.tv_contribution_income));
        ListView list = list(activity, R.id.sharegift_income_dropDownListView);
        // The 30-day period starts on the registration day 40 days ago, so the rows run from day
        // 40 down to day 11, giving 30 rows. Days 35 through 11 hold 20000 yuan, so 25 days at
        // 0.20 make the 5.00 total.
        assertEquals(30, rows(list));
        assertEquals(date(11), text(row(list, 0), R.id.tv_time_contribution));
        assertEquals("0.20", text(row(list, 0), R.id.tv_contribution_yestoday_income));
    }
}
