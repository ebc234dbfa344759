/*
 * Checks the friend ranking reached from the overview's ranking row. It lists the friends by
 * income, greys out and marks the one whose invite period is over, and opens a friend's daily
 * screen on tap. The second test covers an empty incomeRank answer and a refused one.
 */
package com.britelio.jrjia.activity.activity.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.activity.InviteTestCase;
import com.britelio.jrjia.activity.activity.ShareIncomeFromFriendActivity;

import org.junit.Test;

public class ShareIncomeRankingActivityTest extends InviteTestCase {

    @Test
    public void ranksTheFriendsByIncomeGreyingTheExpiredOne() throws Exception {
        invitedFriends();
        ShareIncomeMainActivity main = ShareIncomeMainActivityTest.open();
        main.findViewById(R.id.rl_ranking_list).performClick();
        ShareIncomeRankingActivity activity = next(main, ShareIncomeRankingActivity.class);
        ListView list = activity.refreshListView.getRefreshableView();
        waitFor("the ranking", () -> rows(list) > 0);
        assertEquals("5.30元", text(activity.totalAccrualText));
        assertEquals(3, rows(list));

        View first = row(list, 0);
        // The expired friend ranks first with 5.00, above the active friend's 0.30 and the idle
        // friend's 0.00.
        assertEquals("王五", text(first, R.id.tv_name));
        assertEquals("5.00元", text(first, R.id.tv_accrual));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_expired).getVisibility());
        // The greyed phone number must use exactly the c999999 color resource.
        assertEquals(activity.getResources().getColor(R.color.c999999),
                ((TextView) first.findViewById(R.id.tv_phone)).getCurrentTextColor());
        View second = row(list, 1);
        assertEquals("139****0001", text(second, R.id.tv_phone));
        assertEquals("0.30元", text(second, R.id.tv_accrual));
        // INVISIBLE, not GONE, so the mark still takes up its space in the row.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_expired).getVisibility());
        assertEquals("0.00元", text(row(list, 2), R.id.tv_accrual));

        // Position 2 is row index 1, the active friend, with the same offset of one as the other
        // list taps.
        shadowOf(list).performItemClick(2);
        Intent friend = started(activity, ShareIncomeFromFriendActivity.class);
        assertEquals(active.id, friend.getIntExtra("friendUserId", 0));
    }

    @Test
    public void anAnswerWithNoBodyHidesTheListAndAFailedOneOffersTheRetry() throws Exception {
        invitedFriends();
        server.on("v1/usr/reco/incomeRank", call -> null);
        ShareIncomeRankingActivity empty = open(ShareIncomeRankingActivity.class);
        // The list is hidden once an answer with no body has been handled.
        waitFor("the answer", () -> empty.refreshListView.getVisibility() == View.GONE);

        refuse("v1/usr/reco/incomeRank");
        ShareIncomeRankingActivity failed = open(ShareIncomeRankingActivity.class);
        waitFor("the retry view", () -> failed.findViewById(R.id.btn_try) != null);
    }
}
