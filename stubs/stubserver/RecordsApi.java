// Part of the stand-in for the app's REST server, which can't be had (see ApiServer).
package stubserver;

import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.page;

import stubserver.ApiServer.ApiError;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in server, records and assets, all computed from the user's investments, redemptions,
 * 理财金 and coupons: the asset overview of the mine tab, the investments held and the loans each is
 * matched to, the buy and redeem records, the income by day, the 理财金 list, exchanging a code
 * for 理财金, and the rate coupons. Lists are paged as the app asks (page from 1).
 * <p>
 * Income accrues per whole day: an investment's day k adds income(k) - income(k-1), 理财金 earns
 * excapitalRate the same way for its validDay days. A day's income is credited when the day is
 * over; the latest day is what the mine tab calls yesterday's income. Rate coupons are listed as
 * they are kept (Store.coupons); they add no income here (incomeInc 0).
 */
class RecordsApi {

    /** An investment is matched to one loan for every this many yuan (at most one of each loan). */
    static final long MATCH_UNIT = 1000;
    /**
     * The loans investments are matched to: id, astType (1 personal loan, 2 claim bought from a
     * provider), name, purpose, borrower, borrower's id, provider id, provider.
     */
    static final Object[][] LOANS = {
            {2001L, 1, "个人消费借款", "房屋装修", "王*明", "3201**********1234", 11L, "和信资产"},
            {2002L, 2, "小微企业债权", "", "南京**商贸有限公司", "", 12L, "恒通保理"},
            {2003L, 1, "个人经营借款", "店铺进货", "李*华", "3301**********5678", 11L, "和信资产"},
            {2004L, 2, "车辆抵押债权", "", "赵*", "4401**********9012", 13L, "安盛融资租赁"},
    };

    static void register(ApiServer server) {
        Store store = server.store;

        server.on("v1/usr/getAssets", call -> {
            Store.User user = call.user();
            Income income = income(store, user);
            BigDecimal held = BigDecimal.ZERO.setScale(2);
            double maxRate = 0;
            long maxDays = 0;
            for (Store.Investment investment : store.investments(user)) {
                held = held.add(investment.income());
                maxRate = Math.max(maxRate, investment.currentRate());
                maxDays = Math.max(maxDays, investment.days());
            }
            int excAmount = 0;
            for (Store.Excapital excapital : validExcapitals(store, user)) {
                held = held.add(excapital.income());
                excAmount += excapital.amount;
                maxRate = Math.max(maxRate, store.excapitalRate);
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return obj("usrId", String.valueOf(user.id), "statDate", today,
                    "assetAmount", store.investedAmount(user), "accountBalance", user.balance,
                    "incomeAmount", held, "incomeToday", income.day(0, -1), "excAmount", excAmount,
                    "incomeAmountInc", 0, "incomeTodayInc", 0,
                    "incomeAmountExc", income.total(Income.EXC), "incomeTodayExc", income.day(0, Income.EXC),
                    "maxInterest", maxRate, "maxInvestDays", maxDays,
                    "updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "totalIncome", income.total(-1));
        });

        // The investments held and the 理财金 still earning, newest first.
        server.on("v1/usr/getInvestOrder", call -> {
            Store.User user = call.user();
            List<Object[]> rows = new ArrayList<>();
            for (Store.Investment investment : store.investments(user)) {
                BigDecimal principal = BigDecimal.valueOf(investment.amount).setScale(2);
                rows.add(new Object[]{investment.investTime, investment.ordId, obj("usrId", user.id,
                        "exCapitalId", 0, "exCapitalType", 0, "isExCapital", 0,
                        "totalAmount", principal.add(investment.income()), "currentRate", percent(investment.currentRate()),
                        "investTime", investment.investTime, "ordId", investment.ordId, "investAmount", principal)});
            }
            for (Store.Excapital excapital : validExcapitals(store, user)) {
                BigDecimal amount = BigDecimal.valueOf(excapital.amount).setScale(2);
                rows.add(new Object[]{excapital.issueTime, excapital.id, obj("usrId", user.id,
                        "exCapitalId", excapital.id, "exCapitalType", excapital.type, "isExCapital", 1,
                        "totalAmount", amount.add(excapital.income()),
                        "currentRate", percent(store.excapitalRate), "investTime", excapital.issueTime,
                        "ordId", excapital.id, "investAmount", amount)});
            }
            return page(call, newestFirst(rows), "investOrders");
        });

        // The loans an investment's principal is matched to.
        server.on("v1/usr/ord/assets", call -> {
            Store.User user = call.user();
            for (Store.Investment investment : store.investments) {
                if (investment.user == user && String.valueOf(investment.ordId).equals(call.param("ordid"))) {
                    return obj("count", assets(user, investment).size(), "astList", assets(user, investment));
                }
            }
            throw new ApiError("3170", "投资记录不存在");
        });

        // logtype 1 buys, 2 redemptions, anything else both; 理财金 comes in when it is granted and
        // goes back (with its income paid out) when it expires.
        server.on("v1/usr/getInvestLog", call -> {
            Store.User user = call.user();
            String logType = call.param("logtype");
            List<Object[]> rows = new ArrayList<>();
            for (Store.InvestLog log : store.investLogs) {
                if (log.user == user) {
                    rows.add(logRow(log.id, user, 0, 0, 0, log.optType, log.amountCapital, log.amountTotal,
                            log.issueTime));
                }
            }
            for (Store.Excapital excapital : store.excapitals) {
                if (excapital.user == user) {
                    BigDecimal amount = BigDecimal.valueOf(excapital.amount).setScale(2);
                    rows.add(logRow(excapital.id, user, excapital.id, 1, excapital.type, 1, amount, amount,
                            excapital.issueTime));
                }
            }
            for (Store.ExcapitalPayout payout : store.excapitalPayouts) {
                if (payout.excapital.user == user) {
                    BigDecimal amount = BigDecimal.valueOf(payout.excapital.amount).setScale(2);
                    rows.add(logRow(payout.id, user, payout.excapital.id, 1, payout.excapital.type, 2, amount,
                            amount.add(payout.income), payout.time));
                }
            }
            List<Object[]> shown = new ArrayList<>();
            for (Object[] row : rows) {
                int optType = (Integer) ((Map<?, ?>) row[2]).get("optType");
                if (!"1".equals(logType) && !"2".equals(logType) || logType.equals(String.valueOf(optType))) {
                    shown.add(row);
                }
            }
            return page(call, newestFirst(shown), "investLogs");
        });

        // One record of v1/usr/getInvestLog: a buy or a redemption, or what expired 理财金 paid out.
        server.on("v1/usr/getInvestLog/detail", call -> {
            Store.User user = call.user();
            for (Store.InvestLog log : store.investLogs) {
                if (log.user == user && String.valueOf(log.id).equals(call.param("logid"))) {
                    return logDetail(log.amountCapital, log.amountTotal, log.issueTime, 0, log.optType, log.details);
                }
            }
            for (Store.ExcapitalPayout payout : store.excapitalPayouts) {
                if (payout.excapital.user == user && String.valueOf(payout.id).equals(call.param("logid"))) {
                    BigDecimal amount = BigDecimal.valueOf(payout.excapital.amount).setScale(2);
                    BigDecimal total = amount.add(payout.income);
                    return logDetail(amount, total, payout.time, 1, 2, Collections.singletonList(new Store.InvestLogDetail(
                            payout.excapital.issueTime, percent(store.excapitalRate).doubleValue(), amount, total)));
                }
            }
            throw new ApiError("3168", "记录不存在");
        });

        server.on("v1/usr/getIncome/detail", call -> {
            Store.User user = call.user();
            Income income = income(store, user);
            List<Object> history = new ArrayList<>();
            long now = Store.now();
            for (long day = 0; day <= income.lastDay(); day++) {
                // The day the income was earned: the one before it was credited.
                history.add(obj("statDate", now - (day + 1) * 86400, "income", income.day(day, -1)));
            }
            return obj("history", history, "totalIncome", income.total(-1), "incomeInvest", income.total(Income.INVEST),
                    "incomeExc", income.total(Income.EXC), "incomeInc", 0);
        });

        server.on("v1/usr/excapital/list", call -> {
            Store.User user = call.user();
            List<Object[]> rows = new ArrayList<>();
            BigDecimal totalIncome = BigDecimal.ZERO.setScale(2);
            for (Store.Excapital excapital : store.excapitals) {
                if (excapital.user == user) {
                    totalIncome = totalIncome.add(excapital.income());
                    rows.add(new Object[]{excapital.issueTime, excapital.id, obj("id", excapital.id, "usrId", user.id,
                            "clientId", 4, "validDay", excapital.validDay, "expire", excapital.expire(),
                            "type", excapital.type, "currentRate", percent(store.excapitalRate),
                            "amount", excapital.amount, "issueTime", excapital.issueTime)});
                }
            }
            int excAmount = 0;
            for (Store.Excapital excapital : validExcapitals(store, user)) {
                excAmount += excapital.amount;
            }
            return page(call, newestFirst(rows), "excapitals", "excAmount", excAmount, "totalIncome", totalIncome);
        });

        // The first user to exchange a code gets its 理财金 (type 6); errCode 4500 when it is unknown or used.
        server.on("v1/usr/redeemcode", call -> {
            Store.User user = call.user();
            Store.RedeemCode redeemCode = store.redeemCodes.get(call.param("recode").trim().toUpperCase());
            if (redeemCode == null) {
                throw new ApiError("4500", "兑换码不存在，请核对后重新输入");
            }
            if (redeemCode.usedBy != null) {
                throw new ApiError("4500", "该兑换码已被使用");
            }
            redeemCode.usedBy = user;
            store.excapitals.add(store.new Excapital(user, 6, redeemCode.amount, redeemCode.validDay));
            return obj("amount", redeemCode.amount, "validDay", redeemCode.validDay);
        });

        server.on("v1/usr/inccard/list", call -> {
            Store.User user = call.user();
            List<Object[]> rows = new ArrayList<>();
            for (Store.Coupon coupon : store.coupons) {
                if (coupon.user == user) {
                    rows.add(new Object[]{coupon.issueTime, coupon.id, obj("id", coupon.id, "usrId", user.id,
                            "mobile", user.mobile, "issueTime", coupon.issueTime, "hasUsed", coupon.hasUsed,
                            "incRate", coupon.incRate)});
                }
            }
            return page(call, newestFirst(rows), "inccards");
        });
    }

    /** The user's 理财金 that has not expired yet. */
    static List<Store.Excapital> validExcapitals(Store store, Store.User user) {
        List<Store.Excapital> result = new ArrayList<>();
        for (Store.Excapital excapital : store.excapitals) {
            if (excapital.user == user && Store.now() < excapital.expire()) {
                result.add(excapital);
            }
        }
        return result;
    }

    /** A yearly rate (fraction) as the list rows show it: in percent, to two places. */
    static BigDecimal percent(double rate) {
        return BigDecimal.valueOf(rate * 100).setScale(2, RoundingMode.HALF_UP);
    }

    /** A row of v1/usr/getInvestLog (never updated once made), with its time and id to sort by. */
    static Object[] logRow(long id, Store.User user, long excapitalId, int isExcapital, int excapitalType, int optType,
                           BigDecimal amountCapital, BigDecimal amountTotal, long issueTime) {
        return new Object[]{issueTime, id, obj("id", id, "usrId", user.id, "excapitalId", excapitalId,
                "isExcapital", isExcapital, "amountTotal", amountTotal, "amountCapital", amountCapital,
                "excapitalType", excapitalType, "optType", optType, "issueTime", issueTime, "updateTime", issueTime)};
    }

    /** The answer of v1/usr/getInvestLog/detail. */
    static Object logDetail(BigDecimal amountCapital, BigDecimal amountTotal, long issueTime, int isExcapital, int optType,
                            List<Store.InvestLogDetail> details) {
        List<Object> rows = new ArrayList<>();
        for (Store.InvestLogDetail detail : details) {
            rows.add(obj("investTime", detail.investTime, "lastRate", detail.lastRate,
                    "investAmount", detail.investAmount, "totalAmount", detail.totalAmount));
        }
        return obj("overview", obj("amountCapital", amountCapital, "amountTotal", amountTotal, "issueTime", issueTime,
                "isExcapital", isExcapital, "optType", optType), "detail", rows);
    }

    /** The rows ({time, id, row}) newest first, the later id first within one second. */
    static List<Object> newestFirst(List<Object[]> rows) {
        rows.sort((a, b) -> a[0].equals(b[0]) ? Long.compare((Long) b[1], (Long) a[1]) : Long.compare((Long) b[0], (Long) a[0]));
        List<Object> result = new ArrayList<>();
        for (Object[] row : rows) {
            result.add(row[2]);
        }
        return result;
    }

    /** The loans the investment's principal is matched to, one for every MATCH_UNIT yuan or part of it. */
    static List<Object> assets(Store.User user, Store.Investment investment) {
        List<Object> result = new ArrayList<>();
        int parts = (int) Math.min(LOANS.length, (investment.amount + MATCH_UNIT - 1) / MATCH_UNIT);
        for (int i = 0; i < parts; i++) {
            Object[] loan = LOANS[(int) ((investment.ordId + i) % LOANS.length)];
            long amount = investment.amount / parts + (i == 0 ? investment.amount % parts : 0);
            result.add(obj("astId", loan[0], "astType", loan[1], "astName", loan[2], "purpose", loan[3],
                    "loaneeName", loan[4], "loaneeIdno", loan[5], "prvId", loan[6], "prvName", loan[7],
                    "lenderName", mask(user.realName), "lenderIdno", mask(user.idNumber),
                    "amount", amount, "ordId", investment.ordId, "matchTime", investment.investTime));
        }
        return result;
    }

    /** "张三丰" as "张**": the first character shown. */
    static String mask(String text) {
        StringBuilder masked = new StringBuilder(text.isEmpty() ? "" : text.substring(0, 1));
        for (int i = 1; i < text.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    /** The user's income by day (0: the day credited last), as investment or 理财金 income. */
    static Income income(Store store, Store.User user) {
        Income income = new Income();
        // What the investments still held have accrued.
        for (Store.Investment investment : store.investments(user)) {
            for (long k = 1; k <= investment.days(); k++) {
                income.add(investment.investTime + k * 86400, investment.dayIncome(k), Income.INVEST);
            }
        }
        // What redeemed principal earned before it was paid out with it, spread over the days it was held.
        for (Store.InvestLog log : store.investLogs) {
            if (log.user != user || log.optType != 2) {
                continue;
            }
            for (Store.InvestLogDetail detail : log.details) {
                BigDecimal paid = detail.totalAmount.subtract(detail.investAmount);
                long days = (log.issueTime - detail.investTime) / 86400;
                Store.Investment bought = null;
                for (Store.Investment investment : store.investments) {
                    if (investment.user == user && investment.investTime == detail.investTime) {
                        bought = investment;
                    }
                }
                BigDecimal before = BigDecimal.ZERO.setScale(2);
                for (long k = 1; k < days && bought != null; k++) {
                    BigDecimal accrued = BigDecimal.valueOf(detail.investAmount.doubleValue() * bought.rate(k) * k / 365)
                            .setScale(2, RoundingMode.HALF_UP).min(paid);
                    income.add(detail.investTime + k * 86400, accrued.subtract(before), Income.INVEST);
                    before = accrued;
                }
                income.add(Math.min(log.issueTime, detail.investTime + Math.max(1, days) * 86400), paid.subtract(before),
                        Income.INVEST);
            }
        }
        for (Store.Excapital excapital : store.excapitals) {
            if (excapital.user == user) {
                for (long k = 1; k <= excapital.days(); k++) {
                    income.add(excapital.issueTime + k * 86400, excapital.income(k).subtract(excapital.income(k - 1)),
                            Income.EXC);
                }
            }
        }
        return income;
    }

    /** Income by the day it was credited, counted back from now. */
    static class Income {
        static final int INVEST = 0;
        static final int EXC = 1;
        final long now = Store.now();
        /** Days back -> {investment income, 理财金 income}. */
        final TreeMap<Long, BigDecimal[]> days = new TreeMap<>();

        void add(long creditTime, BigDecimal amount, int kind) {
            if (amount.signum() == 0) {
                return;
            }
            BigDecimal[] day = days.computeIfAbsent(Math.max(0, (now - creditTime) / 86400),
                    k -> new BigDecimal[]{BigDecimal.ZERO.setScale(2), BigDecimal.ZERO.setScale(2)});
            day[kind] = day[kind].add(amount);
        }

        /** The oldest day with income, in days back; -1 when there is none. */
        long lastDay() {
            return days.isEmpty() ? -1 : days.lastKey();
        }

        /** That day's income of that kind, or of both for -1. */
        BigDecimal day(long daysBack, int kind) {
            BigDecimal[] day = days.get(daysBack);
            if (day == null) {
                return BigDecimal.ZERO.setScale(2);
            }
            return kind < 0 ? day[INVEST].add(day[EXC]) : day[kind];
        }

        BigDecimal total(int kind) {
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (long daysBack : days.keySet()) {
                total = total.add(day(daysBack, kind));
            }
            return total;
        }
    }
}
