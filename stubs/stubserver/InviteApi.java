// Part of the stand-in for the app's REST server, which can't be had (see ApiServer).
package stubserver;

import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.page;

import stubserver.ApiServer.ApiError;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in server, sharing and invite income: the share texts of the web pages and the invite
 * screens, and what a user earns from the friends who registered with their invite code (v1/register's
 * inviteCode, the inviter's user id).
 * <p>
 * The rule: for each of the first {@code recommendMaxIncomeDay} days after a friend registered
 * (the registration day counts as the first), the inviter earns {@code inviteIncomeRate} of the
 * income the friend's investments made that day, rounded to the cent, up to {@code recommendMaxIncome}
 * yuan a friend in all. A day's income is what an investment adds in one whole day held (see
 * Store.Investment), dated the day it was held; only whole days count, so today earns nothing yet.
 * A friend whose period is over is "expired". Days are the server's local calendar days, sent as the
 * epoch seconds of their start.
 */
class InviteApi {

    static void register(ApiServer server) {
        Store store = server.store;
        store.files.put("share_logo.png", HomeApi.png(new Color(0xF2, 0x60, 0x2C), 48, 48));

        server.on("v1/act/getShareText", call -> {
            Store.User user = store.userById(call.param("uid"));
            if (user == null) {
                throw new ApiError("3100", "参数错误");
            }
            String web = server.webBaseUrl();
            String logo = server.baseUrl() + "files/share_logo.png";
            String invite = "inviteCode=" + user.id;
            return obj(
                    "luck", share("摇一摇 领加息", "我在摇一摇领到了加息券，最高加息" + store.incRateMax + "%，快来一起摇！",
                            logo, web + "act/shake/share?" + invite),
                    "luckAgain", share("再摇一次", "分享成功，今天还能再摇一次，快来试试手气！",
                            logo, web + "act/shake/share?again=1&" + invite),
                    "invite", share("送你" + store.excapitalAmountReg + "元理财金", "注册即送" + store.excapitalAmountReg
                            + "元理财金，和我一起理财吧！", logo, web + "act/app/reg?" + invite),
                    "prod", share("活期理财 随存随取", "年化收益最高" + percent(store.returnRateHigh) + "%，随存随取，快来看看！",
                            logo, web + "live/prod/share?" + invite),
                    "recommend", share("邀请好友 赚收益", "注册即送" + store.excapitalAmountReg + "元理财金，邀请人最高可得"
                            + store.recommendMaxIncome + "元收益！", logo, web + "act/app/reg?" + invite));
        });

        server.on("v1/usr/reco/incomeList", call -> {
            Store.User user = call.user();
            List<Store.User> friends = friends(store, user);
            // day -> {income, friends who earned it}
            TreeMap<Long, Object[]> days = new TreeMap<>();
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (Store.User friend : friends) {
                for (Map.Entry<Long, BigDecimal> day : income(store, friend).entrySet()) {
                    if (day.getValue().signum() > 0) {
                        Object[] sum = days.computeIfAbsent(day.getKey(), k -> new Object[]{BigDecimal.ZERO.setScale(2), 0});
                        sum[0] = ((BigDecimal) sum[0]).add(day.getValue());
                        sum[1] = (Integer) sum[1] + 1;
                        total = total.add(day.getValue());
                    }
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Long, Object[]> day : days.descendingMap().entrySet()) {
                rows.add(obj("incomeDate", day.getKey(), "totalIncome", day.getValue()[0], "friendCount", day.getValue()[1]));
            }
            return page(call, rows, "list", "totalIncome", total, "friendCount", friends.size());
        });

        server.on("v1/usr/reco/incomeListByDate", call -> {
            Store.User user = call.user();
            long date = Long.parseLong(call.param("indate").matches("\\d{1,12}") ? call.param("indate") : "0");
            List<Object> rows = new ArrayList<>();
            for (Store.User friend : friends(store, user)) {
                BigDecimal income = income(store, friend).get(date);
                if (income != null && income.signum() > 0) {
                    rows.add(obj("friendUserId", friend.id, "mobile", mask(friend.mobile), "friendName", friend.realName,
                            "income", income));
                }
            }
            return page(call, rows, "list");
        });

        server.on("v1/usr/reco/incomeRank", call -> {
            Store.User user = call.user();
            List<Store.User> friends = friends(store, user);
            List<Object[]> ranking = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (Store.User friend : friends) {
                BigDecimal income = sum(income(store, friend));
                ranking.add(new Object[]{friend, income});
                total = total.add(income);
            }
            // Most income first; friends registered earlier first among equals.
            ranking.sort((a, b) -> ((BigDecimal) b[1]).compareTo((BigDecimal) a[1]));
            List<Object> rows = new ArrayList<>();
            for (Object[] rank : ranking) {
                Store.User friend = (Store.User) rank[0];
                rows.add(obj("friendUserId", friend.id, "mobile", mask(friend.mobile), "friendName", friend.realName,
                        "isExpired", expired(store, friend) ? "1" : "0", "totalIncome", rank[1]));
            }
            return page(call, rows, "list", "totalIncome", total, "friendCount", friends.size());
        });

        server.on("v1/usr/reco/incomeListByUser", call -> {
            Store.User user = call.user();
            Store.User friend = store.userById(call.param("friendUserId"));
            if (friend == null || friend.inviterId == null || friend.inviterId != user.id) {
                throw new ApiError("3190", "该好友不存在");
            }
            TreeMap<Long, BigDecimal> income = income(store, friend);
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Long, BigDecimal> day : income.descendingMap().entrySet()) {
                rows.add(obj("incomeDate", day.getKey(), "income", day.getValue()));
            }
            return obj("friendUserId", friend.id, "mobile", mask(friend.mobile), "friendName", friend.realName,
                    "isExpired", expired(store, friend) ? 1 : 0, "totalIncome", sum(income), "list", rows);
        });
    }

    /** The users who registered with this user's invite code, in the order they registered. */
    static List<Store.User> friends(Store store, Store.User user) {
        List<Store.User> friends = new ArrayList<>();
        for (Store.User other : store.users()) {
            if (other.inviterId != null && other.inviterId == user.id) {
                friends.add(other);
            }
        }
        friends.sort((a, b) -> Long.compare(a.id, b.id));
        return friends;
    }

    /**
     * What the inviter earned from this friend on each whole day of the friend's invite period so
     * far, oldest first; a day the friend's money earned nothing is there with 0.
     */
    static TreeMap<Long, BigDecimal> income(Store store, Store.User friend) {
        LocalDate first = Store.day(friend.registerTime);
        LocalDate end = first.plusDays(store.recommendMaxIncomeDay);
        LocalDate today = Store.day(Store.now());
        TreeMap<LocalDate, BigDecimal> friendIncome = new TreeMap<>();
        for (LocalDate d = first; d.isBefore(end) && d.isBefore(today); d = d.plusDays(1)) {
            friendIncome.put(d, BigDecimal.ZERO);
        }
        for (Store.Investment investment : store.investments) {
            if (investment.user != friend) {
                continue;
            }
            // Whole day k of the investment is held on the day it started.
            for (long k = 1; k <= investment.days(); k++) {
                LocalDate held = Store.day(investment.investTime + (k - 1) * 86400);
                if (friendIncome.containsKey(held)) {
                    friendIncome.put(held, friendIncome.get(held).add(investment.dayIncome(k)));
                }
            }
        }
        TreeMap<Long, BigDecimal> result = new TreeMap<>();
        BigDecimal left = BigDecimal.valueOf(store.recommendMaxIncome).setScale(2);
        for (Map.Entry<LocalDate, BigDecimal> d : friendIncome.entrySet()) {
            BigDecimal share = d.getValue().multiply(BigDecimal.valueOf(store.inviteIncomeRate))
                    .setScale(2, RoundingMode.HALF_UP).min(left);
            left = left.subtract(share);
            result.put(d.getKey().atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), share);
        }
        return result;
    }

    /** The friend's invite period is over: its last day has passed. */
    static boolean expired(Store store, Store.User friend) {
        return !Store.day(Store.now()).isBefore(Store.day(friend.registerTime).plusDays(store.recommendMaxIncomeDay));
    }

    static BigDecimal sum(Map<Long, BigDecimal> income) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (BigDecimal day : income.values()) {
            total = total.add(day);
        }
        return total;
    }

    /** A phone as other users see it (friends, the shake winners): 138****8000. */
    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    static String percent(float fraction) {
        return BigDecimal.valueOf(fraction * 100.0).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static Map<String, Object> share(String title, String content, String logo, String url) {
        return obj("shareTitle", title, "shareContent", content, "shareLogoUrl", logo, "shareUrl", url);
    }
}
