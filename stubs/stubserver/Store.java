package stubserver;

import stubserver.ApiServer.ApiError;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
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
    public int withdrawHigh = 100;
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
        public final long issueTime = now();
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
        public final long registerTime = now();
        /** Null until the user sets one. */
        public String tradePassword;
        /** Null until a card is bound. */
        public BankCard card;

        User(long id, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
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

    /** The user whose valid token this is; errCode 3102 otherwise. */
    User session(String uid, String token) {
        User user = userById(uid);
        if (user == null || user.token == null || !user.token.equals(token)
                || System.currentTimeMillis() > user.tokenDeadline) {
            throw new ApiError("3102", "登录已失效，请重新登录");
        }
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
}
