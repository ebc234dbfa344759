// Part of the stand-in for the app's REST server, which can't be had (see ApiServer).
package stubserver;

import stubserver.ApiServer.ApiError;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's in-memory state: users and their sessions, SMS codes, and what the
 * endpoints of each area keep. Times are epoch seconds, as the app reads them.
 */
public class Store {

    /** Minutes a token stays valid; the app refreshes it through v1/usr/refreshTk afterwards. */
    public int tokenValidMinutes = 30;
    /** The published app version; an update is offered when it is newer than the app's. */
    public String maxVersion = "1.0.0";
    public String isForceUpdate = "0";
    /** The product and campaign settings v1/sysconfig hands out (amounts in yuan, rates as fractions). */
    public long investAmountLow = 100;
    public long investAmountHigh = 50000;
    public float returnRateLow = 0.08f;
    public float returnRateHigh = 0.12f;
    public float cashFee = 2.0f;
    public float cashFreeLimit = 100f;
    public int withdrawHigh = 20000;
    public String incRateMax = "3";
    public int excapitalAmountReg = 888;
    public int excapitalDayReg = 7;
    public int excapitalAmountShr = 100;
    public int excapitalDayShr = 3;
    public int excapitalDayInv = 7;
    public int excapitalInvMax = 5000;
    public int excapitalInvFirst = 1000;
    public int excapitalLimitInv = 10000;
    /** Invite campaign: 1 running, 2 coming, 3 ended. */
    public int recommendStatus = 1;
    public int recommendMaxIncome = 500;
    public int recommendMaxIncomeDay = 30;

    // ---- invite income (InviteApi) ----

    /**
     * The inviter's share of an invited friend's daily income, for recommendMaxIncomeDay days from
     * the friend's registration, up to recommendMaxIncome yuan a friend.
     */
    public double inviteIncomeRate = 0.1;

    public final Map<String, byte[]> files = new HashMap<>();

    final SecureRandom random = new SecureRandom();
    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<Long, User> usersById = new HashMap<>();
    /** Minutes an SMS code can be used. */
    public int smsCodeValidMinutes = 5;
    /** The last SMS code sent and when, by "mobile#vcodeType". */
    final Map<String, String[]> smsCodes = new HashMap<>();
    private long nextUserId = 10001;

    /** Interest coupons (加息券) handed to users, newest last. */
    public final List<Coupon> coupons = new ArrayList<>();

    public class Coupon {
        public final long id;
        public final User user;
        /** Extra yearly rate in percent. */
        public final double incRate;
        /** Epoch seconds; the card is good for the rest of that day (China time). */
        public long issueTime = now();
        public int hasUsed;

        Coupon(long id, User user, double incRate) {
            this.id = id;
            this.user = user;
            this.incRate = incRate;
        }
    }

    /** Hands the user an interest coupon, as the shake campaign does. */
    public Coupon issueCoupon(User user, double incRate) {
        Coupon coupon = new Coupon(coupons.size() + 1, user, incRate);
        coupons.add(coupon);
        return coupon;
    }

    public static class BankCard {
        public String bankCode;
        public String bankName;
        public String cardNo;
        public String cityCode = "";
        public String prcptcd = "";
        public String branBankName = "";
        /** True once the binding payment completed. */
        public boolean bound;
    }

    public class User {
        public final long id;
        public final String mobile;
        public String password;
        public String token;
        /** Epoch milliseconds after which the token is refused. */
        public long tokenDeadline;
        public String realName = "";
        public String idNumber = "";
        public Long inviterId;
        /** Epoch seconds; an invited friend's invite income period starts on this day (InviteApi). */
        public long registerTime = now();
        /** Null until the user sets one. */
        public String tradePassword;
        /** Null until a card is bound. */
        public BankCard card;

        // ---- trade password lock (CardApi) ----
        /** Wrong trade passwords in a row; a right one clears it. */
        public int tradePasswordErrors;
        /** Epoch seconds until which the trade password is locked; 0 when not locked. */
        public long tradePasswordLockedUntil;

        // ---- money (MoneyApi) ----
        /** The account balance in yuan, to the cent. */
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);

        User(long id, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The server's local calendar day of a time. */
    static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** A registered user, as v1/register makes one. */
    public User addUser(String mobile, String password) {
        User user = new User(nextUserId++, mobile, password);
        usersByMobile.put(mobile, user);
        usersById.put(user.id, user);
        return user;
    }

    public User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    public List<User> users() {
        return new ArrayList<>(usersById.values());
    }

    /** Gives the user a new session token. */
    public String issueToken(User user) {
        user.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        user.tokenDeadline = System.currentTimeMillis() + tokenValidMinutes * 60_000L;
        return user.token;
    }

    /** The user whose valid token this is, with what fell due paid out (settle); errCode 3102 otherwise. */
    User session(String uid, String token) {
        User user = userById(uid);
        if (user == null || user.token == null || !user.token.equals(token)
                || System.currentTimeMillis() > user.tokenDeadline) {
            throw new ApiError("3102", "登录已失效，请重新登录");
        }
        settle(user);
        return user;
    }

    User userById(String uid) {
        try {
            return usersById.get(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "Sends" a new random six-digit code for this mobile and purpose. */
    String sendSmsCode(String mobile, String vcodeType) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "#" + vcodeType, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[stub server] SMS code for " + mobile + " (type " + vcodeType + "): " + code);
        return code;
    }

    /** The last code sent to this mobile for this purpose, as the phone would show it. */
    public synchronized String smsCode(String mobile, String vcodeType) {
        String[] sent = smsCodes.get(mobile + "#" + vcodeType);
        return sent == null ? null : sent[0];
    }

    // ---- trade password, bank card and payment orders (CardApi; invest and recharge orders reuse Order) ----

    /** Orders paid through the pay SDK, by paysn (which is also the order's no_order). */
    final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextOrderNo = 1;

    public static final String ORDER_PENDING = "pending";
    public static final String ORDER_PAID = "paid";
    public static final String ORDER_CANCELLED = "cancelled";

    /**
     * An order the app pays through the pay SDK ("bind" card check, "invest", "recharge"). The app
     * reports the SDK's outcome through v1/usr/bankcard/cancelpay, which completes or cancels it.
     */
    public class Order {
        public final String kind;
        public final User user;
        /** Yuan, as the order's money_order. */
        public final String amount;
        public final String paysn;
        /** The MD5 key the pay result is signed with (order_key of the order). */
        public final String orderKey;
        public final long time = now();
        public String status = ORDER_PENDING;
        /** Run once when the order is reported paid, or cancelled. */
        final Runnable onPaid;
        final Runnable onCancelled;

        Order(String kind, User user, String amount, String paysn, Runnable onPaid, Runnable onCancelled) {
            this.kind = kind;
            this.user = user;
            this.amount = amount;
            this.paysn = paysn;
            this.orderKey = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            this.onPaid = onPaid;
            this.onCancelled = onCancelled;
        }

        /** Completes or cancels a pending order; a settled order stays as it is. */
        void settle(boolean paid) {
            if (!ORDER_PENDING.equals(status)) {
                return;
            }
            status = paid ? ORDER_PAID : ORDER_CANCELLED;
            Runnable hook = paid ? onPaid : onCancelled;
            if (hook != null) {
                hook.run();
            }
        }
    }

    /** A new pending order; the hooks run when it is reported paid or cancelled (either may be null). */
    public Order addOrder(String kind, User user, String amount, Runnable onPaid, Runnable onCancelled) {
        String paysn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%06d", nextOrderNo++);
        Order order = new Order(kind, user, amount, paysn, onPaid, onCancelled);
        orders.put(paysn, order);
        return order;
    }

    public synchronized Order order(String paysn) {
        return orders.get(paysn);
    }

    /** The user's orders of this kind, oldest first. */
    public synchronized List<Order> orders(User user, String kind) {
        List<Order> result = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user == user && order.kind.equals(kind)) {
                result.add(order);
            }
        }
        return result;
    }

    // ---- money: balance (User.balance), investments, account records, cash requests, invest logs and the
    // 理财金 an investment earns (MoneyApi; the records and assets screens read them) ----

    /** What is left of the product to buy, in yuan: investments take from it, redemptions give it back. */
    public long productRestAmount = 5_000_000;
    /** Withdrawals a month without the fee rules of a paid one (FeeInfo.freeCount). */
    public int cashFreeCount = 3;
    /** A withdrawal of at least this many yuan waits for a manual audit. */
    public int auditLimitAmount = 20000;

    /** Everything below, oldest first. */
    public final List<Investment> investments = new ArrayList<>();
    public final List<AccountRecord> accountRecords = new ArrayList<>();
    public final List<CashRequest> cashRequests = new ArrayList<>();
    public final List<InvestLog> investLogs = new ArrayList<>();
    public final List<Excapital> excapitals = new ArrayList<>();
    private long nextMoneyId = 1;

    /**
     * One purchase of the product, held until it is redeemed (oldest first). Income accrues per
     * whole day held: the yearly rate grows evenly from rateLow on day 0 to rateHigh on day 364
     * (as the buy screen's histogram draws it), and the income after d days is
     * principal × rate(d) × d / 365, rounded to the cent.
     */
    public class Investment {
        public final long ordId = nextMoneyId++;
        public final User user;
        /** Principal still held, in whole yuan: what was bought less what was redeemed. */
        public long amount;
        /** Epoch seconds the money started earning. */
        public long investTime = now();
        /** The product's rates (fractions) when it was bought. */
        public final float rateLow;
        public final float rateHigh;

        Investment(User user, long amount) {
            this.user = user;
            this.amount = amount;
            this.rateLow = returnRateLow;
            this.rateHigh = returnRateHigh;
        }

        /** Whole days held so far. */
        public long days() {
            return Math.max(0, (now() - investTime) / 86400);
        }

        /** The yearly rate (fraction) after so many days held. */
        public double rate(long days) {
            return rateLow + (rateHigh - rateLow) * Math.min(days, 364) / 364.0;
        }

        public double currentRate() {
            return rate(days());
        }

        /** Income on the principal still held after so many days. */
        public BigDecimal income(long days) {
            return BigDecimal.valueOf(amount * rate(days) * days / 365).setScale(2, RoundingMode.HALF_UP);
        }

        /** Income accrued so far. */
        public BigDecimal income() {
            return income(days());
        }

        /** What whole day k held adds to the income. */
        public BigDecimal dayIncome(long k) {
            return income(k).subtract(income(k - 1));
        }
    }

    /** A line of the balance's history (v1/usr/account/list), newest last. */
    public class AccountRecord {
        public final long id = nextMoneyId++;
        public final User user;
        /** 1 recharge, 11 withdrawal, 13 withdrawal fee, 15 buy, 16 redemption, 17 理财金 income. */
        public final int transferType;
        /** Always positive; the type tells income from expense. */
        public final BigDecimal amount;
        public final long time = now();
        /** The withdrawal of a type 11 or 13 line, else null. */
        public final CashRequest cash;
        /** The investment of a type 15 line, else 0. */
        public final long ordId;

        AccountRecord(User user, int transferType, BigDecimal amount, CashRequest cash, long ordId) {
            this.user = user;
            this.transferType = transferType;
            this.amount = amount;
            this.cash = cash;
            this.ordId = ordId;
        }

        public boolean isIncome() {
            return transferType == 1 || transferType == 16 || transferType == 17;
        }

        /** A withdrawal's status, 1 for every other line. */
        public int status() {
            return cash == null ? 1 : cash.status;
        }
    }

    /** Adds a line to the user's balance history. */
    public AccountRecord addRecord(User user, int transferType, BigDecimal amount, CashRequest cash, long ordId) {
        AccountRecord record = new AccountRecord(user, transferType, amount, cash, ordId);
        accountRecords.add(record);
        return record;
    }

    /** A withdrawal to the bound card. */
    public class CashRequest {
        public final String reqId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", nextMoneyId++);
        public final User user;
        /** What left the balance, and the fee taken from it. */
        public final BigDecimal amount;
        public final BigDecimal fee;
        public final long submitTime = now();
        /** 1 awaiting audit, 2 audited, 3 paid, 4 payout failed (refunded), 5 audit refused (refunded). */
        public int status = 1;
        public long auditTime;
        public long paidTime;
        public String reason = "";

        CashRequest(User user, BigDecimal amount, BigDecimal fee) {
            this.user = user;
            this.amount = amount;
            this.fee = fee;
        }

        /** What reaches the card. */
        public BigDecimal cashAmount() {
            return amount.subtract(fee);
        }
    }

    public CashRequest addCashRequest(User user, BigDecimal amount, BigDecimal fee) {
        CashRequest cash = new CashRequest(user, amount, fee);
        cashRequests.add(cash);
        return cash;
    }

    /** A buy (optType 1) or a redemption (optType 2) in the user's records (v1/usr/getInvestLog). */
    public class InvestLog {
        public final long id = nextMoneyId++;
        public final User user;
        public final int optType;
        /** The principal bought or redeemed, and that with the income paid out. */
        public final BigDecimal amountCapital;
        public final BigDecimal amountTotal;
        public final long issueTime = now();
        /** The investments it made or drew from. */
        public final List<InvestLogDetail> details = new ArrayList<>();

        InvestLog(User user, int optType, BigDecimal amountCapital, BigDecimal amountTotal) {
            this.user = user;
            this.optType = optType;
            this.amountCapital = amountCapital;
            this.amountTotal = amountTotal;
        }
    }

    public static class InvestLogDetail {
        public final long investTime;
        /** Yearly rate in percent. */
        public final double lastRate;
        public final BigDecimal investAmount;
        public final BigDecimal totalAmount;

        InvestLogDetail(long investTime, double lastRate, BigDecimal investAmount, BigDecimal totalAmount) {
            this.investTime = investTime;
            this.lastRate = lastRate;
            this.investAmount = investAmount;
            this.totalAmount = totalAmount;
        }
    }

    public InvestLog addInvestLog(User user, int optType, BigDecimal amountCapital, BigDecimal amountTotal) {
        InvestLog log = new InvestLog(user, optType, amountCapital, amountTotal);
        investLogs.add(log);
        return log;
    }

    /**
     * 理财金: type 2 earned by a first investment, 7 by a repeat one, 6 from an exchange code. It
     * earns excapitalRate per whole day, like an Investment, for validDay days.
     */
    public class Excapital {
        public final long id = nextMoneyId++;
        public final User user;
        public final int type;
        public final int amount;
        /** Days it earns, from issueTime. */
        public final int validDay;
        public long issueTime = now();

        Excapital(User user, int type, int amount, int validDay) {
            this.user = user;
            this.type = type;
            this.amount = amount;
            this.validDay = validDay;
        }

        /** Epoch seconds it stops earning. */
        public long expire() {
            return issueTime + validDay * 86400L;
        }

        /** Whole days it has earned so far, at most validDay. */
        public long days() {
            return Math.max(0, Math.min(validDay, (now() - issueTime) / 86400));
        }

        /** Its income after so many days. */
        public BigDecimal income(long days) {
            return BigDecimal.valueOf(amount * (double) excapitalRate * days / 365).setScale(2, RoundingMode.HALF_UP);
        }

        /** Income earned so far. */
        public BigDecimal income() {
            return income(days());
        }
    }

    public Excapital addExcapital(User user, int type, int amount) {
        Excapital excapital = new Excapital(user, type, amount, excapitalDayInv);
        excapitals.add(excapital);
        return excapital;
    }

    /** A new investment, with its buy in the user's records; the caller has taken the money. */
    public Investment addInvestment(User user, long amount) {
        Investment investment = new Investment(user, amount);
        investments.add(investment);
        productRestAmount -= amount;
        BigDecimal principal = BigDecimal.valueOf(amount).setScale(2);
        addInvestLog(user, 1, principal, principal).details.add(new InvestLogDetail(investment.investTime,
                investment.currentRate() * 100, principal, principal));
        return investment;
    }

    /** The user's investments still held, oldest first (the order a redemption takes them in). */
    public List<Investment> investments(User user) {
        List<Investment> result = new ArrayList<>();
        for (Investment investment : investments) {
            if (investment.user == user && investment.amount > 0) {
                result.add(investment);
            }
        }
        return result;
    }

    /** The principal the user holds, in yuan. */
    public long investedAmount(User user) {
        long total = 0;
        for (Investment investment : investments(user)) {
            total += investment.amount;
        }
        return total;
    }

    /** Checks a code and uses it up; errCode 3103 when it is wrong, 3104 when it has expired. */
    void useSmsCode(String mobile, String vcodeType, String code) {
        String[] sent = smsCodes.get(mobile + "#" + vcodeType);
        if (sent == null || !sent[0].equals(code)) {
            throw new ApiError("3103", "验证码错误");
        }
        smsCodes.remove(mobile + "#" + vcodeType);
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > smsCodeValidMinutes * 60_000L) {
            throw new ApiError("3104", "验证码已过期，请重新获取");
        }
    }

    // ---- messages and feedback (MessageApi) ----

    /** Messages sent to users, oldest first. Ids only grow, so a user's newest id marks what they have seen (ts). */
    public final List<Message> messages = new ArrayList<>();
    /** Feedback users sent, oldest first. */
    public final List<Feedback> feedbacks = new ArrayList<>();
    private int nextMessageId = 1;

    public class Message {
        public final int id = nextMessageId++;
        public final User user;
        public final String title;
        public final String content;
        public final long sendTime = now();
        public boolean read;

        Message(User user, String title, String content) {
            this.user = user;
            this.title = title;
            this.content = content;
        }
    }

    /** Sends the user a message, as the server's notices do. */
    public synchronized Message postMessage(User user, String title, String content) {
        Message message = new Message(user, title, content);
        messages.add(message);
        return message;
    }

    /** The user's messages, newest first. */
    public synchronized List<Message> messages(User user) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message.user == user) {
                result.add(0, message);
            }
        }
        return result;
    }

    public class Feedback {
        public final User user;
        public final String content;
        public final long time = now();

        Feedback(User user, String content) {
            this.user = user;
            this.content = content;
        }
    }

    // ---- records and assets (RecordsApi): exchange codes, 理财金 paying out its income when it expires ----

    /** The yearly rate (fraction) 理财金 earns while it is valid. */
    public float excapitalRate = 0.08f;
    /** Exchange codes by code (upper case). */
    final Map<String, RedeemCode> redeemCodes = new HashMap<>();
    /** What expired 理财金 paid out, oldest first. */
    public final List<ExcapitalPayout> excapitalPayouts = new ArrayList<>();

    /** A code the operators hand out; the first user to exchange it gets amount yuan of 理财金 for validDay days. */
    public class RedeemCode {
        public final String code;
        public final int amount;
        public final int validDay;
        /** Null while unused. */
        public User usedBy;

        RedeemCode(String code, int amount, int validDay) {
            this.code = code;
            this.amount = amount;
            this.validDay = validDay;
        }
    }

    /** A new exchange code (letters are matched in any case). */
    public synchronized RedeemCode addRedeemCode(String code, int amount, int validDay) {
        RedeemCode redeemCode = new RedeemCode(code.toUpperCase(), amount, validDay);
        redeemCodes.put(redeemCode.code, redeemCode);
        return redeemCode;
    }

    /** Expired 理财金's income, paid into the balance (the 理财金 itself goes back). */
    public class ExcapitalPayout {
        /** Drawn from the money ids, so it is also a record id of v1/usr/getInvestLog. */
        public final long id = nextMoneyId++;
        public final Excapital excapital;
        public final BigDecimal income;
        public final long time = now();

        ExcapitalPayout(Excapital excapital, BigDecimal income) {
            this.excapital = excapital;
            this.income = income;
        }
    }

    /** Pays out the user's 理财金 that expired since the last call: its income into the balance, as a type 17 line. */
    void settle(User user) {
        List<Excapital> paid = new ArrayList<>();
        for (ExcapitalPayout payout : excapitalPayouts) {
            paid.add(payout.excapital);
        }
        for (Excapital excapital : excapitals) {
            if (excapital.user == user && now() >= excapital.expire() && !paid.contains(excapital)) {
                ExcapitalPayout payout = new ExcapitalPayout(excapital, excapital.income(excapital.validDay));
                excapitalPayouts.add(payout);
                if (payout.income.signum() > 0) {
                    user.balance = user.balance.add(payout.income);
                    addRecord(user, 17, payout.income, null, 0);
                }
            }
        }
    }
}
