/*
 * Gathers the string keys, response and status codes, state numbers and timeouts that other
 * classes refer to by name. Most members are final constants. Several, though, are plain static
 * fields that any code can reassign at runtime, so they are not fixed values.
 */
package com.britelio.jrjia.common;

public class Constants {

    /**
     * Keys are matched by their string values. Changing a value here changes what every lookup
     * refers to, while renaming a field changes only the source.
     */
    public static final String KEY_TOKEN_VALID_PERIOD = "tokenvalidperiod";
    public static final String KEY_TOKEN_DEAD_TIME = "tokendeadtime";

    public static final String KEY_LOGIN_PSW_DEAD_TIME = "login_psw_deadtime";

    public static final String KEY_LOGIN_STATE = "login_state";
    public static final String KEY_REGISTER_STATE = "register_state";
    public static final String KEY_REAL_NAME = "realName";
    public static final String KEY_REAL_NAME_ALL = "realName_all";
    public static final String KEY_YANMA_ID_NUMBER = "yanma_id_number";
    public static final String KEY_TYPE = "type";
    public static final String KEY_HAS_INV_EXC = "hasInvExc";
    public static final String KEY_IS_APPROVED = "isApproved";
    public static final String KEY_HAS_BANKCARD = "hasBankcard";
    public static final String KEY_USER_AUTH_STATE = "user_auth_state";
    public static final String KEY_VALIDATE_STATE = "validate_state";
    /**
     * Not final, unlike its neighbours, so code elsewhere may replace this key's value.
     */
    public static String KEY_DEVICE_TOKEN = "device_token";
    public static String KEY_SHARED_BY_UID = "sharedByUid";

    public static final String KEY_LOGIN_ID = "login_id";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_ID_NUMBER = "id_Number";
    /**
     * Mutable static values with no initializer. They stay null until some code assigns them, and
     * they hold data rather than a key name.
     */
    public static String firstInvest;
    public static String excapitalAmount;
    public static final String KEY_INVEST_AMOUNT_LOW = "investamountlow";
    public static final String KEY_INVEST_AMOUNT_HIGH = "investamounthigh";

    public static final String KEY_WITHDRAW_HIGH = "withdrawHigh";
    public static final String KEY_CASH_FREE_LIMIT = "cashFreeLimit";
    public static final String KEY_CASH_FEE = "cashFee";
    public static final String KEY_EXCAPITAL_AMOUNT_REG = "excapitalAmountReg";
    public static final String KEY_EXCAPITAL_DAY_REG = "excapitalDayReg";
    public static final String KEY_EXCAPITAL_AMOUNT_SHR = "excapitalAmountShr";
    public static final String KEY_EXCAPITAL_DAY_SHR = "excapitalDayShr";
    public static final String KEY_EXCAPITAL_INV_MAX = "excapitalInvMax";
    public static final String KEY_EXCAPITAL_DAY_INV = "excapitalDayInv";

    /**
     * A string result marker, separate from the integer Activity.RESULT_OK, so compare it with
     * equals.
     */
    public static final String RESULT_OK = "OK";

    public static final String EXTRA_BUNDLE = "extra_bundle";

    public static final String APP_FIRST_OPEN_UPDATE = "app_is_first_open_update1";

    public static final String KEY_PUSH_OPEN = "push_open";

    public static final String BANK_DB_HAS = "bank_db_has_1";

    /**
     * States numbered 0 to 3 in order, with STATE_NONE as the starting zero.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
    public static final int STATE_THIRD = 3;

    /**
     * Response codes are kept as four-character strings, so leading zeros survive and comparisons
     * must be made on the text, not on numbers.
     */
    public static final String RESPONSE_OK_CODE = "0000";
    public static final String RESPONSE_CODE_2008 = "2008";
    /**
     * Status strings are upper case, so an exact equals check will not match other casings.
     */
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_FAILURE = "FAILURE";
    public static final String STATUS_REFUND = "REFUND";

    public static final String KEY_USER_ID = "userid";
    public static final String KEY_HOME_TAB_NUM = "homeactivitytabnum";
    public static final String KEY_LOGIN_FROM_PAGE = "loginfrompage";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PRIVATE_KEY = "privateKey";
    public static final String KEY_RETURN_RATE_LOW = "returnRateLow";
    public static final String KEY_RETURN_RATE_HIGH = "returnRateHigh";
    public static final String KEY_MAX_VERSION = "maxVersion";
    public static final String KEY_FORCE_UPDATE = "isForceUpdate";
    public static final String KEY_DOWNLOAD_URL = "downloadUrl";
    public static final String KEY_UDID = "udid";
    public static final String KEY_CURRENT_KEY = "currentKey";
    /**
     * Another non-final key. The same holds for KEY_LUCK, KEY_INC_RATE_MAX and KEY_LUCK_RATE, and
     * for the keys from KEY_MAX_INCOME through KEY_EXCAPITAL_INV_FIRST.
     */
    public static String KEY_OUT_LOGIN = "outlogin";
    public static final String KEY_IS_SET_TRADE_PSW = "isSetTradePsw"; //是否设置了交易密码

    public static final String KEY_ENCRYPTION_SEED = "YOUR_SECRET_KEY";
    public static String KEY_LUCK = "luck";
    public static String KEY_INC_RATE_MAX = "incRateMax";
    public static String KEY_LUCK_RATE = "luck_rate";
    public static final String KEY_MINE_FRAGMENT_DATA = "minefragmentgetdata";
    /**
     * Integer codes, unlike the string response codes above.
     */
    public static final int CODE_225 = 225;
    public static final int CODE_226 = 226;
    public static final String KEY_HAS_SHARED = "hasShared"; //是否分享过
    public static String KEY_MAX_INCOME = "maxIncome";
    public static String KEY_MAX_INCOME_DAY = "maxIncomeDay";
    public static String KEY_STATUS = "status";
    public static String KEY_END_DURATION = "endDuration";
    public static String KEY_START_DURATION = "startDuration";
    public static String KEY_MAX_EXCAPITAL_AMOUNT = "maxExcapitalAmount";
    public static String KEY_EXCAPITAL_LIMIT_INV = "excapitalLimitInv";
    public static String KEY_EXCAPITAL_INV_FIRST = "excapitalinvfirst";


    public static final String KEY_APP_ACTIME = "app_actime";
    public static final String KEY_SLEEP_TIME = "sleep_time";
    public static final String KEY_IS_FIRST_INTO = "isfirstinto";
    public static final String KEY_ERR_TIME = "errTime";

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes and well within int range.
     */
    public static final int TIMEOUT_MILLIS_LONG = 5 * 60 * 1000;
    /**
     * 10 * 1000 = 10000 ms, which is ten seconds.
     */
    public static final int TIMEOUT_MILLIS_SHORT = 10 * 1000;

    public static final String KEY_FIRST_SET_GESTURE_PASSWORD = "first_set_gesture_password";
    public static final String KEY_FROM_ROBO = "from_robo";
    public static final String KEY_RESET_GESTURE_PASSWORD = "reset_gesture_password";
    public static final String KEY_MSG_LAST_GET_TIME = "msgLastGetTime";

}
