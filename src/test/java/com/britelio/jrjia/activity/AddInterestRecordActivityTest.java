/*
 * Tests the interest-card records screen against the test server: how each card's rate, validity
 * day and used or expired state appear, paging through more cards than one page holds, and that
 * screens with no entry point open. Cards are issued on the server before the screen opens, and
 * each check waits on the main looper until the list has the expected number of data rows.
 */
package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.britelio.jrjia.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;

public class AddInterestRecordActivityTest extends RecordsTestCase {

    @Test
    public void showsEachCardsRateDayAndWhetherItIsUsedOrExpired() throws Exception {
        investor("100");
        long now = Store.now();
        // Cards are good until the end of their day in China time.
        long chinaMidnight = now - (now + 8 * 3600) % 86400;
        Store.Coupon yesterdays = server.store.issueCoupon(user, 0.5);
        // One hour before China midnight falls on the previous day, so this card has expired.
        yesterdays.issueTime = chinaMidnight - 3600;
        // Issued in the first hour of today (China time), still good.
        server.store.issueCoupon(user, 1.2).issueTime = chinaMidnight + Math.min(3600, now - chinaMidnight);
        // Used on the day it was issued.
        server.store.issueCoupon(user, 2.5).hasUsed = 1;

        AddInterestRecordActivity records = open(AddInterestRecordActivity.class);
        assertEquals("加息记录", text(records, R.id.title));
        ListView list = list(records, R.id.lv_interest_record);
        waitFor("the cards", () -> rows(list) == 3);
        // The rows come latest issued first: the used card issued now, then today's, then
        // yesterday's.
        assertEquals("2.5%", text(row(list, 0), R.id.tv_interest_ratio_add));
        assertEquals("已使用", text(row(list, 0), R.id.tv_used_tips));
        assertEquals("1.2%", text(row(list, 1), R.id.tv_interest_ratio_add));
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tv_used_tips).getVisibility());
        assertEquals("0.5%", text(row(list, 2), R.id.tv_interest_ratio_add));
        assertEquals("已过期", text(row(list, 2), R.id.tv_used_tips));
        // issueTime is in seconds, so it is multiplied by 1000 for Date; the expected day is
        // formatted in the JVM's default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(yesterdays.issueTime * 1000)),
                text(row(list, 2), R.id.tv_period_validity));
    }

    @Test
    public void pagesThroughTheCards() throws Exception {
        investor("100");
        // Rates run 1.0, 1.1 … 2.1; the last issued, 2.1, is the first row of the first page of
        // ten.
        for (int i = 0; i < 12; i++) {
            server.store.issueCoupon(user, 1 + i / 10.0);
        }
        AddInterestRecordActivity records = open(AddInterestRecordActivity.class);
        ListView list = list(records, R.id.lv_interest_record);
        waitFor("the first page", () -> rows(list) == 10);
        assertEquals("2.1%", text(row(list, 0), R.id.tv_interest_ratio_add));
        // Selecting the last data row runs the list's scroll check, which asks for page two.
        scrollToEnd(list);
        waitFor("the second page", () -> rows(list) == 12);
        assertEquals("1.0%", text(row(list, 11), R.id.tv_interest_ratio_add));
        // Page two of two is the last page after paging, so the footer reads the no-more text.
        assertEquals("没有更多数据了", footer(list));
    }

    /** Screens nothing opens: they start, and the old records screen switches its lists. */
    @Test
    public void theScreensNothingOpensStart() throws Exception {
        investor("100");
        assertEquals("转出详情", text(open(TransferDetailActivity.class), R.id.title));
        assertEquals("设置新密码", text(open(ConfirmTradePswActivity.class), R.id.title));
        AddInterestRecordActivity2 old = open(AddInterestRecordActivity2.class);
        assertEquals("全部记录", text(old, R.id.title));
        pick(old, R.id.ll_used_interest_record);
        assertEquals("已使用", text(old, R.id.title));
        assertEquals(1, ((ListView) old.findViewById(R.id.lv_used_interest_record)).getCount());
    }
}
