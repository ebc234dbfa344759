// Part of the stand-in for the app's REST server, which can't be had (see ApiServer).
package stubserver;

import static stubserver.ApiServer.obj;

import stubserver.ApiServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, trade password, real name and bank card: setting, changing, resetting and
 * checking the trade password, real-name authentication, the bank list and its branches, binding a
 * card through a small paid check order, completing its branch, and the pay report that completes
 * or cancels any pay order (v1/usr/bankcard/cancelpay).
 */
class CardApi {

    /** What a card bind pays to prove the card is the user's, in yuan. */
    static final String BIND_AMOUNT = "0.01";
    /** Wrong trade passwords in a row that lock it, and for how long. */
    static final int TRADE_PASSWORD_TRIES = 5;
    static final int TRADE_PASSWORD_LOCK_MINUTES = 180;
    /** The merchant id the pay orders carry. */
    static final String PARTNER = "201601010000001";

    /** The banks a card can be bound with: bankcode, bankname, needcitycode ("0": no city and branch needed), limits in yuan. */
    static final Map<String, Object[]> BANKS = new LinkedHashMap<>();

    static {
        bank("01020000", "中国工商银行", "0", 50000, 50000);
        bank("01030000", "中国农业银行", "0", 50000, 100000);
        bank("01040000", "中国银行", "0", 50000, 100000);
        bank("01050000", "中国建设银行", "0", 50000, 100000);
        bank("03080000", "招商银行", "0", 50000, 100000);
        bank("03030000", "中国光大银行", "0", 50000, 100000);
        bank("03100000", "上海浦东发展银行", "0", 50000, 100000);
        bank("01000000", "中国邮政储蓄银行", "1", 5000, 5000);
        bank("03010000", "交通银行", "1", 20000, 50000);
        bank("03050000", "中国民生银行", "1", 20000, 50000);
        bank("03070000", "平安银行", "1", 20000, 50000);
        bank("03020000", "中信银行", "1", 20000, 50000);
        bank("03090000", "兴业银行", "1", 20000, 50000);
        bank("03040000", "华夏银行", "1", 20000, 50000);
        bank("03060000", "广东发展银行", "1", 20000, 50000);
    }

    /** The branches every bank has in every city, by the last part of their short name. */
    static final String[] BRANCHES = {"营业部", "人民路支行", "解放路支行", "中山路支行", "建设路支行", "高新区支行"};

    private static void bank(String code, String name, String needCityCode, int once, int day) {
        BANKS.put(code, new Object[]{name, needCityCode, once, day});
    }

    static void register(ApiServer server) {
        Store store = server.store;

        server.on("v1/usr/setTradePasswd", call -> {
            Store.User user = call.user();
            if (user.tradePassword != null) {
                throw new ApiError("3120", "交易密码已设置");
            }
            user.tradePassword = checkedPassword(call.param("passwd"));
            user.tradePasswordErrors = 0;
            return null;
        });

        server.on("v1/usr/resetTradePasswd", call -> {
            Store.User user = call.user();
            if (user.idNumber.isEmpty()) {
                throw new ApiError("3121", "请先完成实名认证");
            }
            if (!user.idNumber.equalsIgnoreCase(call.param("idno"))) {
                throw new ApiError("3122", "身份证号与实名认证信息不一致");
            }
            store.useSmsCode(user.mobile, "2", call.param("verifyCode"));
            user.tradePassword = checkedPassword(call.param("passwd"));
            user.tradePasswordErrors = 0;
            user.tradePasswordLockedUntil = 0;
            return null;
        });

        server.on("v1/usr/realNameAuth", call -> {
            Store.User user = call.user();
            if (!user.realName.isEmpty()) {
                throw new ApiError("3123", "您已完成实名认证");
            }
            String name = call.param("name").trim();
            String idno = call.param("idno").toUpperCase();
            checkIdentity(store, user, name, idno);
            // The password given becomes the trade password; one already set must be given right.
            if (user.tradePassword == null) {
                user.tradePassword = checkedPassword(call.param("passwd"));
            } else {
                checkTradePassword(user, call.param("passwd"));
            }
            user.realName = name;
            user.idNumber = idno;
            return null;
        });

        server.on("v1/usr/bankcard/getbanklist", call -> {
            call.user();
            List<Object> banks = new ArrayList<>();
            for (Map.Entry<String, Object[]> bank : BANKS.entrySet()) {
                Object[] b = bank.getValue();
                banks.add(obj("bankcode", bank.getKey(), "bankname", b[0], "needcitycode", b[1],
                        "oncelimitYuan", b[2], "daylimitYuan", b[3]));
            }
            return obj("banklist", banks);
        });

        server.on("v1/usr/bankcard/branBankQuery", call -> {
            call.user();
            String bankCode = call.param("bankCode");
            String cityCode = call.param("cityCode");
            List<Object> branches = new ArrayList<>();
            for (String[] branch : branches(bankCode, cityCode)) {
                branches.add(obj("id", branches.size() + 1, "shortName", branch[1], "prcptcd", branch[0]));
            }
            return obj("cityCode", cityCode, "bankCode", bankCode, "branBankList", branches);
        });

        server.on("v1/usr/bankcard/bind", call -> {
            Store.User user = call.user();
            if (user.card != null && user.card.bound) {
                throw new ApiError("3130", "您已绑定银行卡");
            }
            String name = call.param("realname").trim();
            String idno = call.param("idno").toUpperCase();
            if (user.realName.isEmpty()) {
                checkIdentity(store, user, name, idno);
            } else if (!user.realName.equals(name) || !user.idNumber.equalsIgnoreCase(idno)) {
                throw new ApiError("3122", "姓名或身份证号与实名认证信息不一致");
            }
            String bankCode = call.param("bankCode");
            Object[] bank = BANKS.get(bankCode);
            if (bank == null) {
                throw new ApiError("3131", "暂不支持该银行");
            }
            String cardNo = call.param("cardno");
            if (!cardNo.matches("\\d{12,20}")) {
                throw new ApiError("3132", "银行卡号格式不正确");
            }
            // Only a bank that needs them takes the city and branch; the others get them later (fillBranBankInfo).
            boolean withBranch = !"0".equals(bank[1]);
            if (withBranch) {
                checkBranch(bankCode, call.param("cityCode"), call.param("prcptcd"));
            }
            // A new bind replaces one still waiting for its payment.
            for (Store.Order old : store.orders(user, "bind")) {
                old.settle(false);
            }
            Store.BankCard card = new Store.BankCard();
            card.bankCode = bankCode;
            card.bankName = (String) bank[0];
            card.cardNo = cardNo;
            if (withBranch) {
                card.cityCode = call.param("cityCode");
                card.prcptcd = call.param("prcptcd");
                card.branBankName = call.param("branBankName");
            }
            user.card = card;
            // The card is the user's, and the name and ID number are confirmed, once the check is paid.
            Store.Order order = store.addOrder("bind", user, BIND_AMOUNT, () -> {
                card.bound = true;
                user.realName = name;
                user.idNumber = idno;
            }, () -> {
                if (user.card == card) {
                    user.card = null;
                }
            });
            return orderAnswer(server, order, name, idno, cardNo, "银行卡验证");
        });

        server.on("v1/usr/bankcard/fillBranBankInfo", call -> {
            Store.User user = call.user();
            Store.BankCard card = user.card;
            if (card == null || !card.bound) {
                throw new ApiError("3135", "请先绑定银行卡");
            }
            if (!card.cardNo.endsWith(call.param("cardno"))) {
                throw new ApiError("3136", "银行卡号与绑定的卡不符");
            }
            checkBranch(card.bankCode, call.param("cityCode"), call.param("prcptcd"));
            card.cityCode = call.param("cityCode");
            card.prcptcd = call.param("prcptcd");
            card.branBankName = call.param("branBankName");
            return null;
        });

        server.on("v1/usr/bankcard/query", call -> {
            Store.User user = call.user();
            Store.BankCard card = user.card;
            if (card == null) {
                return obj("hasBankcard", "0", "infoStatus", "0");
            }
            if (!card.bound) {
                return obj("hasBankcard", "2", "infoStatus", "0");
            }
            Object[] bank = BANKS.get(card.bankCode);
            return obj("hasBankcard", "1", "infoStatus", card.prcptcd.isEmpty() ? "0" : "1",
                    "cardInfo", obj("bankName", card.bankName, "bankCode", card.bankCode, "cardNo", card.cardNo,
                            "limitOnce", bank[2], "limitOneDay", bank[3], "userName", user.realName,
                            "updateTime", String.valueOf(Store.now())));
        });

        server.on("v1/usr/bankcard/cancelpay", call -> {
            Store.User user = call.user();
            Store.Order order = store.order(call.param("paysn"));
            if (order == null || order.user != user) {
                throw new ApiError("3140", "订单不存在");
            }
            String resultCode = call.param("resultcode");
            order.settle("0000".equals(resultCode) || "2008".equals(resultCode));
            return null;
        });
    }

    /**
     * v1/usr/modifyPasswd with pwdtype 2: the old trade password is checked as a money call checks
     * it, so wrong tries count towards the lock.
     */
    static void modifyTradePassword(Store.User user, String oldPassword, String newPassword) {
        checkTradePassword(user, oldPassword);
        user.tradePassword = checkedPassword(newPassword);
    }

    /**
     * The trade-password check of the money calls: errCode 4112 when it is wrong (with the tries
     * left), 4113 while it is locked; the last of the allowed wrong tries in a row locks it.
     */
    static void checkTradePassword(Store.User user, String password) {
        if (user.tradePassword == null) {
            throw new ApiError("3124", "请先设置交易密码");
        }
        if (user.tradePasswordLockedUntil > Store.now()) {
            throw new ApiError("4113", "交易密码错误次数过多，请" + TRADE_PASSWORD_LOCK_MINUTES / 60 + "小时后再试");
        }
        if (user.tradePassword.equals(password)) {
            user.tradePasswordErrors = 0;
            return;
        }
        user.tradePasswordErrors++;
        if (user.tradePasswordErrors >= TRADE_PASSWORD_TRIES) {
            user.tradePasswordErrors = 0;
            user.tradePasswordLockedUntil = Store.now() + TRADE_PASSWORD_LOCK_MINUTES * 60L;
            throw new ApiError("4113", "交易密码错误次数过多，请" + TRADE_PASSWORD_LOCK_MINUTES / 60 + "小时后再试");
        }
        throw new ApiError("4112", "交易密码错误，还可以输入" + (TRADE_PASSWORD_TRIES - user.tradePasswordErrors) + "次");
    }

    /**
     * The answer of an order the app pays through the pay SDK (OrderInfo): paysn, and ctext = the
     * order JSON encrypted as the app decrypts it, with the key the pay result is signed with.
     */
    static Object orderAnswer(ApiServer server, Store.Order order, String acctName, String idNo, String cardNo,
                              String goods) {
        Map<String, Object> info = obj("oid_partner", PARTNER, "user_id", String.valueOf(order.user.id),
                "dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(order.time * 1000)),
                "no_order", order.paysn, "money_order", order.amount,
                "notify_url", server.apiBaseUrl() + "v1/pay/notify", "id_no", idNo, "acct_name", acctName,
                "card_no", cardNo, "no_agree", "", "valid_order", "30",
                "risk_item", ApiServer.GSON.toJson(obj("user_info_mercht_userno", String.valueOf(order.user.id),
                        "user_info_bind_phone", order.user.mobile, "frms_ware_category", "2009")),
                "name_goods", goods, "order_key", order.orderKey);
        return obj("paysn", order.paysn, "ctext", ApiServer.encrypt(ApiServer.GSON.toJson(info)));
    }

    /** Branches of a bank in a city: {prcptcd, shortName}; the code is bank, city and branch number. */
    static List<String[]> branches(String bankCode, String cityCode) {
        Object[] bank = BANKS.get(bankCode);
        if (bank == null) {
            throw new ApiError("3131", "暂不支持该银行");
        }
        if (!cityCode.matches("\\d{6}")) {
            throw new ApiError("3133", "请选择开户城市");
        }
        List<String[]> result = new ArrayList<>();
        for (int i = 0; i < BRANCHES.length; i++) {
            result.add(new String[]{bankCode.substring(1, 4) + cityCode.substring(0, 4) + String.format("%04d", i + 1) + "0",
                    bank[0] + BRANCHES[i]});
        }
        return result;
    }

    private static void checkBranch(String bankCode, String cityCode, String prcptcd) {
        for (String[] branch : branches(bankCode, cityCode)) {
            if (branch[0].equals(prcptcd)) {
                return;
            }
        }
        throw new ApiError("3134", "请选择开户支行");
    }

    /** A real name and a valid ID number (GB 11643 check digit) no other user is verified with. */
    private static void checkIdentity(Store store, Store.User user, String name, String idno) {
        if (name.isEmpty()) {
            throw new ApiError("3125", "姓名不能为空");
        }
        if (!validIdNumber(idno)) {
            throw new ApiError("3126", "身份证号码无效");
        }
        for (Store.User other : store.users()) {
            if (other != user && other.idNumber.equalsIgnoreCase(idno)) {
                throw new ApiError("3127", "该身份证号已被其他账户认证");
            }
        }
    }

    static boolean validIdNumber(String idno) {
        if (idno.matches("\\d{15}")) {
            return true;
        }
        if (!idno.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idno.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idno.charAt(17);
    }

    private static String checkedPassword(String password) {
        if (password.length() < 6 || password.length() > 16) {
            throw new ApiError("3128", "请输入6到16位交易密码");
        }
        return password;
    }
}
