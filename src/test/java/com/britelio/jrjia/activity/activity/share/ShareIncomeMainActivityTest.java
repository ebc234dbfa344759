/*
 * Checks the invite income overview: how many friends, the total, and the daily income pages, plus
 * the share button's invite text. The static open helper waits for the first page, and the detail
 * and ranking tests start from it. Other tests replace the stub server's incomeList answer with an
 * empty body or a refusal, or clear the investments, and check the no-record and retry states.
 */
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

import org.junit.Test;

public class ShareIncomeMainActivityTest extends InviteTestCase {

    /** The overview as the web page's "inviteIncome" opens it, once its first page is shown. */
    static ShareIncomeMainActivity open() throws Exception {
        ShareIncomeMainActivity activity = open(ShareIncomeMainActivity.class);
        waitFor("the first page", () -> rows(activity.listView.getRefreshableView()) > 0);
        return activity;
    }

    @Test
    public void showsTheFriendsTheTotalAndTheDaysAndSharesTheInviteText() throws Exception {
        invitedFriends();
        ShareIncomeMainActivity activity = open();
        assertEquals("邀请赚翻天-活动进行中", text(activity, R.id.title));
        assertEquals("3", text(activity.friendCountText));
        // 0.30 from the active friend plus 5.00 from the expired one.
        assertEquals("5.30元", text(activity.totalIncomeText));

        // 28 days earned something: a page of the 10 newest, the active friend's first.
        ListView list = activity.listView.getRefreshableView();
        // Days 1 to 3 from the active friend and days 11 to 35 from the expired one make 3 + 25 =
        // 28 earning days. The first page holds the 10 newest.
        assertEquals(10, rows(list));
        View yesterday = row(list, 0);
        assertEquals(date(1), text(yesterday, R.id.tv_date));
        assertEquals("0.10元", text(yesterday, R.id.tv_accrual));
        assertEquals("1位好友", text(yesterday, R.id.tv_friendNum));
        // Rows 0 to 2 are days 1 to 3, so the next earning day, 11 days ago, lands at index 3.
        assertEquals(date(11), text(row(list, 3), R.id.tv_date));
        assertEquals("0.20元", text(row(list, 3), R.id.tv_accrual));
        scrollToEnd(list);
        // Scrolling to the end loads the next 10 days, which brings the count to 20.
        waitFor("the second page", () -> rows(list) == 20);

        TextView share = activity.findViewById(R.id.tv_sharetofriend);
        assertEquals("立即分享赚收益", text(share));
        Intent[] board = new Intent[1];
        // The click is repeated inside the wait until the share board has started an activity,
        // because one click may not start it yet.
        waitFor("the share board", () -> {
            share.performClick();
            return (board[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        // The started intent wraps the actual send intent in EXTRA_INTENT, which carries the
        // subject and the text.
        Intent send = board[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("邀请好友 赚收益", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The invite link ends with the inviter's id as the invite code.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("act/app/reg?inviteCode=" + inviter.id));
    }

    @Test
    public void withNoIncomeYetTheOverviewSaysSoAndHidesTheRanking() throws Exception {
        invitedFriends();
        // With no investments no day earns anything, while the three friends are still counted.
        server.store.investments.clear();
        ShareIncomeMainActivity activity = open(ShareIncomeMainActivity.class);
        waitFor("the answer", () -> activity.noRecordText.getVisibility() == View.VISIBLE);
        assertEquals("3", text(activity.friendCountText));
        assertEquals("0.00元", text(activity.totalIncomeText));
        assertEquals(View.GONE, activity.rankingLayout.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
    }

    @Test
    public void anAnswerWithNoBodySaysNoRecordAndAFailedOneOffersTheRetry() throws Exception {
        invitedFriends();
        // A handler that returns null makes the server answer with no body, which the screen
        // treats like no records.
        server.on("v1/usr/reco/incomeList", call -> null);
        ShareIncomeMainActivity empty = open(ShareIncomeMainActivity.class);
        waitFor("the answer", () -> empty.noRecordText.getVisibility() == View.VISIBLE);

        refuse("v1/usr/reco/incomeList");
        ShareIncomeMainActivity failed = open(ShareIncomeMainActivity.class);
        waitFor("the retry view", () -> failed.findViewById(R.id.btn_try) != null);
    }
}
