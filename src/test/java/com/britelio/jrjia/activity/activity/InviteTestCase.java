package com.britelio.jrjia.activity.activity;

import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.PrefsUtil;

import java.time.LocalDate;
import java.time.ZoneId;

import stubserver.Store;

/**
 * The invite income screens' tests: a user who invited three friends, and what the lists show.
 * The product earns a flat 3.65% a year, so 10000 yuan earn 1.00 a day and the inviter 0.10 of it.
 */
public abstract class InviteTestCase extends ServerTestCase {

    protected Store.User inviter;
    /** Registered 5 days ago, 10000 yuan held for the last 3 days: 0.10 a day for the inviter, 0.30 in all. */
    protected Store.User active;
    /**
     * Registered 40 days ago, so the 30-day invite period is over; 20000 yuan held for 35 days, of
     * which 25 fall in the period: 0.20 a day, 5.00 in all.
     */
    protected Store.User expired;
    /** Registered today, nothing invested. */
    protected Store.User idle;

    /** The start of the day so many days ago, in epoch seconds. */
    protected static long daysAgo(int days) {
        return LocalDate.now().minusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    protected void invitedFriends() {
        inviter = gestureOffUser();
        PrefsUtil.putInt(app(), Constants.KEY_STATUS, server.store.recommendStatus);
        server.store.returnRateLow = 0.0365f;
        server.store.returnRateHigh = 0.0365f;
        active = friend("13900000001", "李四", 5, 10000, 3);
        expired = friend("13900000002", "王五", 40, 20000, 35);
        idle = friend("13900000003", "", 0, 0, 0);
    }

    private Store.User friend(String mobile, String name, int registeredDaysAgo, long amount, int investedDaysAgo) {
        Store.User friend = server.store.addUser(mobile, "secret2");
        friend.inviterId = inviter.id;
        friend.realName = name;
        friend.registerTime = daysAgo(registeredDaysAgo);
        if (amount > 0) {
            server.store.addInvestment(friend, amount).investTime = daysAgo(investedDaysAgo);
        }
        return friend;
    }

    /** A day as the screens show it. */
    protected static String date(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }
}
