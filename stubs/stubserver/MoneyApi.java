// Part of the stand-in for the app's REST server, which can't be had (see ApiServer).
package stubserver;

import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.page;

import stubserver.ApiServer.ApiError;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server, money: the amounts left to buy, buying from the balance or through a card
 * payment, recharging through a card payment, withdrawing to the card with its fee, redeeming
 * investments with their income into the balance, and the balance with its history. Card payments
 * are orders settled by v1/usr/bankcard/cancelpay (CardApi).
 */
class MoneyApi {

    /** A withdrawal's bounds in yuan, as the withdraw screen states them. */
    static final BigDecimal CASH_MIN = new BigDecimal("5");
    static final BigDecimal CASH_MAX = new BigDecimal("50000");
    /** Above this a withdrawal with no free use left pays CASH_RATE instead of the flat fee. */
    static final BigDecimal CASH_RATE_FROM = new BigDecimal("1000");
    static final BigDecimal CASH_RATE = new BigDecimal("0.002");

    static void register(ApiServer server) {
        Store store = server.store;

        server.on("v1/usr/getRestAmount", call -> {
            Store.User user = call.user();
            return obj("accountBalance", user.balance, "restAmountUser", restAmountUser(store, user),
                    "restAmountProd", store.productRestAmount);
        });

        server.on("v1/usr/invest/submit", call -> {
            Store.User user = call.user();
            long amount = wholeYuan(call.param("amount"));
            if (amount < store.investAmountLow) {
                throw new ApiError("3151", "起投金额" + store.investAmountLow + "元");
            }
            if (amount > store.productRestAmount) {
                throw new ApiError("3152", "您输入的金额超出产品剩余额度");
            }
            if (amount > restAmountUser(store, user)) {
                throw new ApiError("3153", "您输入的金额超出个人剩余可投额度");
            }
            String paymodel = call.param("paymodel");
            BigDecimal money = BigDecimal.valueOf(amount).setScale(2);
            if ("1".equals(paymodel)) {
                if (user.balance.compareTo(money) < 0) {
                    throw new ApiError("3154", "账户余额不足");
                }
            } else if ("2".equals(paymodel)) {
                checkCardLimits(store, user, money);
            } else {
                throw new ApiError("3100", "参数错误");
            }
            CardApi.checkTradePassword(user, call.param("paypwd"));

            // 理财金 for the purchase: the first one earns excapitalInvFirst, a later one of at least
            // excapitalLimitInv yuan earns excapitalInvMax, any other none.
            boolean first = firstInvest(store, user);
            int bonus = first ? store.excapitalInvFirst : amount >= store.excapitalLimitInv ? store.excapitalInvMax : 0;
            call.extra("firstInvest", first ? "1" : "0");
            call.extra("excapitalAmount", String.valueOf(bonus));
            if ("1".equals(paymodel)) {
                user.balance = user.balance.subtract(money);
                Store.Investment investment = store.addInvestment(user, amount);
                store.addRecord(user, 15, money, null, investment.ordId);
                grantExcapital(store, user, first, bonus);
                return null;
            }
            Store.Order order = store.addOrder("invest", user, String.valueOf(amount), () -> {
                store.addInvestment(user, amount);
                grantExcapital(store, user, first, bonus);
            }, null);
            return CardApi.orderAnswer(server, order, user.realName, user.idNumber, user.card.cardNo, "活期理财");
        });

        server.on("v1/usr/recharge/submit", call -> {
            Store.User user = call.user();
            long amount = wholeYuan(call.param("amount"));
            BigDecimal money = BigDecimal.valueOf(amount).setScale(2);
            checkCardLimits(store, user, money);
            CardApi.checkTradePassword(user, call.param("paypwd"));
            Store.Order order = store.addOrder("recharge", user, String.valueOf(amount), () -> {
                user.balance = user.balance.add(money);
                store.addRecord(user, 1, money, null, 0);
            }, null);
            return CardApi.orderAnswer(server, order, user.realName, user.idNumber, user.card.cardNo, "账户充值");
        });

        server.on("v1/usr/cash/queryfee", call -> {
            Store.User user = call.user();
            return obj("accountBalance", user.balance, "freeCount", store.cashFreeCount,
                    "restCount", restCashCount(store, user), "fee", store.cashFee,
                    "auditLimitAmount", store.auditLimitAmount);
        });

        server.on("v1/usr/cash/submit", call -> {
            Store.User user = call.user();
            String text = call.param("amount");
            if (!text.matches("\\d+(\\.\\d{1,2})?")) {
                throw new ApiError("3160", "提现金额最多保留两位小数");
            }
            BigDecimal amount = new BigDecimal(text).setScale(2);
            if (amount.compareTo(CASH_MIN) < 0) {
                throw new ApiError("3161", "提现金额小于5元");
            }
            if (amount.compareTo(CASH_MAX) > 0) {
                throw new ApiError("3162", "提现金额超出5万");
            }
            if (amount.compareTo(user.balance) > 0) {
                throw new ApiError("3163", "提现金额超出账户余额");
            }
            if (user.card == null || !user.card.bound) {
                throw new ApiError("3155", "请先绑定银行卡");
            }
            if (user.card.prcptcd.isEmpty()) {
                throw new ApiError("3164", "请先完善银行卡的支行信息");
            }
            CardApi.checkTradePassword(user, call.param("paypwd"));
            BigDecimal fee = cashFee(store, user, amount);
            user.balance = user.balance.subtract(amount);
            Store.CashRequest cash = store.addCashRequest(user, amount, fee);
            // Below the audit limit it is audited at once; the payout follows on the next working day.
            if (amount.compareTo(BigDecimal.valueOf(store.auditLimitAmount)) < 0) {
                cash.status = 2;
                cash.auditTime = cash.submitTime;
            }
            store.addRecord(user, 11, cash.cashAmount(), cash, 0);
            if (fee.signum() > 0) {
                store.addRecord(user, 13, fee, cash, 0);
            }
            return obj("finishDate", cash.submitTime + 86400, "hintText", "预计1个工作日内到账");
        });

        server.on("v1/usr/cash/detail", call -> {
            Store.User user = call.user();
            for (Store.CashRequest cash : store.cashRequests) {
                if (cash.user == user && cash.reqId.equals(call.param("reqId"))) {
                    return obj("reqId", cash.reqId, "status", cash.status, "submitTime", cash.submitTime,
                            "auditTime", cash.auditTime, "paidTime", cash.paidTime, "cashAmount", cash.cashAmount(),
                            "tradeFee", cash.fee, "reason", cash.reason);
                }
            }
            throw new ApiError("3165", "提现记录不存在");
        });

        server.on("v1/usr/invest/calcIncome", call -> {
            Store.User user = call.user();
            List<Object> list = new ArrayList<>();
            for (Store.Investment investment : store.investments(user)) {
                list.add(obj("investTime", investment.investTime, "amount", investment.amount,
                        "incomeTomorrow", investment.dayIncome(investment.days() + 1), "incomeTotal", investment.income()));
            }
            return obj("investAmount", store.investedAmount(user), "restWithDrawAmount", restWithdrawAmount(store, user),
                    "count", list.size(), "investList", list);
        });

        server.on("v1/usr/invest/withdraw", call -> {
            Store.User user = call.user();
            long amount = wholeYuan(call.param("amount"));
            if (amount > store.investedAmount(user)) {
                throw new ApiError("3166", "赎回金额超出在投总金额");
            }
            if (amount > restWithdrawAmount(store, user)) {
                throw new ApiError("3167", "赎回金额超出今日赎回限额");
            }
            CardApi.checkTradePassword(user, call.param("paypwd"));
            // The oldest investments first; a part of one takes that share of its income.
            long left = amount;
            BigDecimal income = BigDecimal.ZERO.setScale(2);
            List<Store.InvestLogDetail> details = new ArrayList<>();
            for (Store.Investment investment : store.investments(user)) {
                if (left == 0) {
                    break;
                }
                long take = Math.min(left, investment.amount);
                BigDecimal share = investment.income().multiply(BigDecimal.valueOf(take))
                        .divide(BigDecimal.valueOf(investment.amount), 2, RoundingMode.HALF_UP);
                BigDecimal principal = BigDecimal.valueOf(take).setScale(2);
                details.add(new Store.InvestLogDetail(investment.investTime, investment.currentRate() * 100,
                        principal, principal.add(share)));
                investment.amount -= take;
                left -= take;
                income = income.add(share);
            }
            BigDecimal principal = BigDecimal.valueOf(amount).setScale(2);
            store.productRestAmount += amount;
            user.balance = user.balance.add(principal).add(income);
            store.addRecord(user, 16, principal.add(income), null, 0);
            store.addInvestLog(user, 2, principal, principal.add(income)).details.addAll(details);
            return obj("amount", amount, "income", income);
        });

        server.on("v1/usr/account/list", call -> {
            Store.User user = call.user();
            // recordtype 2 income, 3 expense, anything else all; newest first.
            String recordType = call.param("recordtype");
            List<Object> records = new ArrayList<>();
            for (Store.AccountRecord record : store.accountRecords) {
                if (record.user == user && ("2".equals(recordType) ? record.isIncome()
                        : !"3".equals(recordType) || !record.isIncome())) {
                    records.add(0, obj("id", record.id, "transferType", record.transferType,
                            "reqId", record.cash == null ? "" : record.cash.reqId, "transferTime", record.time,
                            "transferAmount", record.amount, "status", record.status(), "ordId", record.ordId));
                }
            }
            return page(call, records, "records", "accountBalance", user.balance);
        });
    }

    /** True when the user has bought nothing yet. */
    static boolean firstInvest(Store store, Store.User user) {
        for (Store.InvestLog log : store.investLogs) {
            if (log.user == user && log.optType == 1) {
                return false;
            }
        }
        return true;
    }

    static void grantExcapital(Store store, Store.User user, boolean first, int bonus) {
        if (bonus > 0) {
            store.addExcapital(user, first ? 2 : 7, bonus);
        }
    }

    /** What the user may still buy: investAmountHigh less what they hold and what they are paying for by card. */
    static long restAmountUser(Store store, Store.User user) {
        long held = store.investedAmount(user);
        for (Store.Order order : store.orders(user, "invest")) {
            if (Store.ORDER_PENDING.equals(order.status)) {
                held += Long.parseLong(order.amount);
            }
        }
        return Math.max(0, store.investAmountHigh - held);
    }

    /** What the user may still redeem today: withdrawHigh less today's redemptions. */
    static long restWithdrawAmount(Store store, Store.User user) {
        BigDecimal today = BigDecimal.ZERO;
        for (Store.InvestLog log : store.investLogs) {
            if (log.user == user && log.optType == 2 && Store.day(log.issueTime).equals(Store.day(Store.now()))) {
                today = today.add(log.amountCapital);
            }
        }
        return Math.max(0, store.withdrawHigh - today.longValue());
    }

    /** Withdrawals without a fee left this month: cashFreeCount less this month's withdrawals. */
    static int restCashCount(Store store, Store.User user) {
        LocalDate month = Store.day(Store.now()).withDayOfMonth(1);
        int used = 0;
        for (Store.CashRequest cash : store.cashRequests) {
            if (cash.user == user && Store.day(cash.submitTime).withDayOfMonth(1).equals(month)) {
                used++;
            }
        }
        return Math.max(0, store.cashFreeCount - used);
    }

    /**
     * The fee, as the withdraw screen shows it: with free uses left, cashFreeLimit yuan or more is
     * free and less pays the flat cashFee; with none left, more than 1000 yuan pays 0.2% and less
     * the flat fee.
     */
    static BigDecimal cashFee(Store store, Store.User user, BigDecimal amount) {
        BigDecimal flat = BigDecimal.valueOf(store.cashFee).setScale(2, RoundingMode.HALF_UP);
        if (restCashCount(store, user) > 0) {
            return amount.compareTo(BigDecimal.valueOf(store.cashFreeLimit)) >= 0 ? BigDecimal.ZERO.setScale(2) : flat;
        }
        return amount.compareTo(CASH_RATE_FROM) > 0 ? amount.multiply(CASH_RATE).setScale(2, RoundingMode.HALF_UP) : flat;
    }

    /** A card payment: a bound card, within its limits for one payment and for the day's paid orders. */
    static void checkCardLimits(Store store, Store.User user, BigDecimal money) {
        if (user.card == null || !user.card.bound) {
            throw new ApiError("3155", "请先绑定银行卡");
        }
        Object[] bank = CardApi.BANKS.get(user.card.bankCode);
        if (money.compareTo(BigDecimal.valueOf((Integer) bank[2])) > 0) {
            throw new ApiError("3156", "金额超出银行卡单笔限额");
        }
        BigDecimal today = money;
        for (String kind : new String[]{"invest", "recharge"}) {
            for (Store.Order order : store.orders(user, kind)) {
                if (Store.ORDER_PAID.equals(order.status) && Store.day(order.time).equals(Store.day(Store.now()))) {
                    today = today.add(new BigDecimal(order.amount));
                }
            }
        }
        if (today.compareTo(BigDecimal.valueOf((Integer) bank[3])) > 0) {
            throw new ApiError("3157", "金额超出银行卡单日限额");
        }
    }

    /** A positive amount in whole yuan, as the buy, recharge and redeem screens send it. */
    static long wholeYuan(String text) {
        long amount = text.matches("\\d{1,9}") ? Integer.parseInt(text) : 0;
        if (amount <= 0) {
            throw new ApiError("3150", "请输入正确的金额");
        }
        return amount;
    }
}
