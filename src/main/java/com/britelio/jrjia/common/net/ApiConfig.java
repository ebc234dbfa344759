/*
 * Holds the client's network constants: integer request codes that tag each call, and getters that
 * build endpoint URLs by appending a path to a base URL. NetRequests and its listeners take a code
 * with each request and pass it back to the callbacks. A few codes get special timeout or response
 * handling. The API getters read the static apiBaseUrl on every call. The web-page getters also
 * take a Context so they can append the user id from UserSession. A change to either base field
 * therefore takes effect on the next URL built.
 */
package com.britelio.jrjia.common.net;

import android.content.Context;

import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;

public class ApiConfig {

    public static String token;
    // app id
    public static String appId = "YOUR_APP_ID";

    /**
     * Ends with '/', so each API getter appends its path with no leading slash; it is not final,
     * so reassigning it changes every API URL built afterwards.
     */
    public static String apiBaseUrl = "https://api.finance.example/api/";
    /**
     * Base for the pages built by the Context-taking getters at the end of the class; it likewise
     * ends with '/' and is read on every call.
     */
    public static String webBaseUrl = "https://m.finance.example/";

    // 请求代码
    public static final int CODE_13008     = 13008;
    public static final int CODE_13008_ALT = 13008;
    /**
     * Request codes go to NetRequests with each call and come back unchanged in
     * ResponseListener.onSuccess and RequestErrorListener.onRequestError, which lets one listener
     * tell its requests apart. CODE_14002 also makes ApiResponseListener store firstInvest and
     * excapitalAmount. NetRequests.requestPost gives 14002, 14005, 14007 and 14008 a 40-second,
     * no-retry policy.
     */
    public static final int CODE_14001 = 14001;
    public static final int CODE_14002 = 14002;
    public static final int CODE_14003 = 14003;
    public static final int CODE_14004 = 14004;
    public static final int CODE_14005 = 14005;
    public static final int CODE_14006 = 14006;
    public static final int CODE_14007 = 14007;
    public static final int CODE_14008 = 14008;
    public static final int CODE_14009 = 14009;
    public static final int CODE_14010 = 14010;
    public static final int CODE_14011 = 14011;
    public static final int CODE_15000 = 15000;
    public static final int CODE_16000 = 16000;


    /**
     * Second block of request codes, grouped by thousand; the values matter only as tags, except
     * CODE_15006, which requestPost also gives the 40-second, no-retry policy.
     */
    public static final int CODE_10001 = 10001;
    public static final int CODE_12001 = 12001;
    public static final int CODE_12002 = 12002;
    public static final int CODE_12003 = 12003;
    public static final int CODE_12004 = 12004;
    public static final int CODE_12005 = 12005;
    public static final int CODE_12006 = 12006;
    public static final int CODE_12007 = 12007;
    public static final int CODE_12008 = 12008;
    public static final int CODE_12009 = 12009;
    public static final int CODE_12010 = 12010;
    public static final int CODE_12011 = 12011;
    public static final int CODE_13001 = 13001;
    public static final int CODE_13002 = 13002;
    public static final int CODE_13003 = 13003;
    public static final int CODE_13004 = 13004;
    public static final int CODE_13005 = 13005;
    public static final int CODE_13006 = 13006;
    public static final int CODE_13007 = 13007;

    public static final int CODE_13009 = 13009;
    public static final int CODE_13010 = 13010;

    public static final int CODE_15001 = 15001;
    public static final int CODE_15002 = 15002;
    public static final int CODE_15003 = 15003;
    public static final int CODE_15004 = 15004;
    public static final int CODE_15005 = 15005;
    public static final int CODE_15006 = 15006;
    public static final int CODE_15007 = 15007;
    public static final int CODE_15008 = 15008;
    public static final int CODE_15009 = 15009;
    public static final int CODE_15010 = 15010;
    public static final int CODE_15011 = 15011;
    public static final int CODE_15012 = 15012;

    public static final int CODE_16001 = 16001;
    public static final int CODE_16002 = 16002;
    public static final int CODE_16003 = 16003;
    public static final int CODE_16004 = 16004;
    public static final int CODE_16005 = 16005;

    /** url */
    public static String getSysConfigUrl() {return apiBaseUrl + "v1/sysconfig";}
    /**
     * Each getter returns apiBaseUrl plus a fixed path, e.g. getLoginUrl() yields apiBaseUrl
     * followed by v1/login; nothing here adds a token or user id to these URLs.
     */
    public static String getVerifyCodeUrl() {return apiBaseUrl + "v1/getVerifyCode"; }
    public static String getRegisterUrl() {return apiBaseUrl + "v1/register"; }
    public static String getLoginUrl() {return apiBaseUrl + "v1/login"; }
    public static String getRefreshTokenUrl() {return apiBaseUrl + "v1/usr/refreshTk"; }
    public static String getResetPasswordUrl() {return apiBaseUrl + "v1/resetPasswd"; }
    public static String getModifyPasswordUrl() {return apiBaseUrl + "v1/usr/modifyPasswd"; }
    public static String getCheckIdnoUrl() {return apiBaseUrl + "v1/usr/checkIdno"; }
    public static String getResetTradePasswordUrl() {return apiBaseUrl + "v1/usr/resetTradePasswd"; }
    public static String getRealNameAuthUrl() {return apiBaseUrl + "v1/usr/realNameAuth"; }
    public static String getIncCardListUrl() {return apiBaseUrl + "v1/usr/inccard/list"; }
    public static String getExCapitalListUrl() {return apiBaseUrl + "v1/usr/excapital/list"; }
    public static String getProdDetailUrl() {return apiBaseUrl + "v1/prod/detail"; }
    public static String getProdFeatureUrl() {return apiBaseUrl + "v1/prod/feature"; }
    public static String getAssetsUrl() {return apiBaseUrl + "v1/usr/getAssets"; }
    public static String getInvestOrderUrl() {return apiBaseUrl + "v1/usr/getInvestOrder"; }
    public static String getInvestLogUrl() {return apiBaseUrl + "v1/usr/getInvestLog"; }
    public static String getInvestLogDetailUrl() {return apiBaseUrl + "v1/usr/getInvestLog/detail"; }
    public static String getIncomeDetailUrl() {return apiBaseUrl + "v1/usr/getIncome/detail"; }
    public static String getOrdContractUrl() {return apiBaseUrl + "v1/usr/ord/contract"; }
    public static String getOrdAssetsUrl() {return apiBaseUrl + "v1/usr/ord/assets"; }
    public static String getOrdAgreementUrl() {return apiBaseUrl + "v1/usr/ord/agreement"; }
    public static String getAccountListUrl() {return apiBaseUrl + "v1/usr/account/list"; }
    public static String getRestAmountUrl() {return apiBaseUrl + "v1/usr/getRestAmount"; }
    public static String getInvestSubmitUrl() {return apiBaseUrl + "v1/usr/invest/submit"; }
    public static String getBankCardQueryUrl() {return apiBaseUrl + "v1/usr/bankcard/query"; }
    public static String getCashQueryFeeUrl() {return apiBaseUrl + "v1/usr/cash/queryfee"; }
    public static String getCashSubmitUrl() {return apiBaseUrl + "v1/usr/cash/submit"; }
    public static String getCalcIncomeUrl() {return apiBaseUrl + "v1/usr/invest/calcIncome"; }
    public static String getInvestWithdrawUrl() {return apiBaseUrl + "v1/usr/invest/withdraw"; }
    public static String getRechargeSubmitUrl() {return apiBaseUrl + "v1/usr/recharge/submit"; }
    public static String getCancelPayUrl() {return apiBaseUrl + "v1/usr/bankcard/cancelpay"; }
    public static String getBankListUrl() {return apiBaseUrl + "v1/usr/bankcard/getbanklist"; }
    public static String getCashDetailUrl() {return apiBaseUrl + "v1/usr/cash/detail"; }
    public static String getRegShareUrl() {return apiBaseUrl + "v1/act/regshare"; }
    public static String getShareTextUrl() {return apiBaseUrl + "v1/act/getShareText"; }
    public static String getActivityFlagUrl() {return apiBaseUrl + "v1/usr/act/getActivityFlag"; }
    public static String getLuckListUrl() {return apiBaseUrl + "v1/act/lucklist"; }
    public static String getFeedbackSubmitUrl() {return apiBaseUrl + "v1/usr/feedback/submit"; }
    public static String getLuckDrawUrl() {return apiBaseUrl + "v1/usr/act/luckdraw"; }
    public static String getBankCardBindUrl() {return apiBaseUrl + "v1/usr/bankcard/bind"; }
    public static String getMessageListUrl() {return apiBaseUrl + "v1/usr/message/list"; }
    public static String getFillBranBankInfoUrl() {return apiBaseUrl + "v1/usr/bankcard/fillBranBankInfo"; }
    public static String getBranBankQueryUrl() {return apiBaseUrl + "v1/usr/bankcard/branBankQuery"; }
    public static String getIncomeListUrl() {return apiBaseUrl + "v1/usr/reco/incomeList"; }
    public static String getIncomeListByDateUrl() {return apiBaseUrl + "v1/usr/reco/incomeListByDate"; }
    public static String getIncomeRankUrl() {return apiBaseUrl + "v1/usr/reco/incomeRank"; }
    public static String getSetReadFlagUrl() {return apiBaseUrl + "v1/usr/message/setReadFlag"; }
    public static String getRedeemCodeUrl() {return apiBaseUrl + "v1/usr/redeemcode"; }
    public static String getIncomeListByUserUrl() {return apiBaseUrl + "v1/usr/reco/incomeListByUser"; }
    public static String getSetTradePasswordUrl() {return apiBaseUrl + "v1/usr/setTradePasswd"; }
    public static String getPushInfoUrl() {return apiBaseUrl + "v1/getPushInfo"; }
    public static String getQueryNewMsgUrl() {return apiBaseUrl + "v1/usr/message/queryNewMsg"; }

    /**
     * These URLs already carry a query string, so NetRequests.requestGetWithParams can append more
     * parameters with its leading '&'; adding page=2 yields apiBaseUrl +
     * v1/prod/detail?ctype=4&page=2.
     */
    public static String getProdDetailCtype4Url() {return apiBaseUrl + "v1/prod/detail?ctype=4"; }
    public static String getProdFeatureCtype4Url() {return apiBaseUrl + "v1/prod/feature?ctype=4"; }

    /**
     * Same safety path with the item number fixed in the query: item=1 through item=5, then
     * item=11; no getter here builds any other item.
     */
    public static String getSafetyItem1Url() {return apiBaseUrl + "v1/prod/safety?item=1"; }
    public static String getSafetyItem2Url() {return apiBaseUrl + "v1/prod/safety?item=2"; }
    public static String getSafetyItem3Url() {return apiBaseUrl + "v1/prod/safety?item=3"; }
    public static String getSafetyItem4Url() {return apiBaseUrl + "v1/prod/safety?item=4"; }
    public static String getSafetyItem5Url() {return apiBaseUrl + "v1/prod/safety?item=5"; }
    public static String getSafetyItem11Url() {return apiBaseUrl + "v1/prod/safety?item=11"; }

    /**
     * Help pages use the same apiBaseUrl as the data endpoints and take no parameters.
     */
    public static String getHelpIndexUrl() {return apiBaseUrl + "v1/help/index"; }
    public static String getAboutUsUrl() {return apiBaseUrl + "v1/help/about"; }
    public static String getExcIntroUrl() {return apiBaseUrl + "v1/help/exc/intro"; }

    /**
     * Builds the shake page URL on webBaseUrl with ctype=4, the given channel and the current user
     * id. It adds &shared=1 only when CommonUtil.isSharedToday returns true. For channel home and
     * user id 42 it yields webBaseUrl + act/shake?ctype=4&channel=home&uid=42, with &shared=1
     * after it on a shared day. The channel and the id are joined as given, without URL encoding.
     */
    public static String getShakeActivityUrl(Context ctx, String channel) {
        // Empty by default, so the URL simply ends at uid when the user has not shared today.
        String shared = "";
        if (CommonUtil.isSharedToday(ctx)) {
            shared = "&shared=1";
        }

        return webBaseUrl + "act/shake?ctype=4&channel=" + channel +
                "&uid=" + UserSession.getUserId(ctx) + shared;
    }

    /**
     * Same shape as the shake URL, but the channel is fixed to act and there is no shared flag:
     * webBaseUrl + act/3gift?ctype=4&channel=act&uid=<user id>.
     */
    public static String getGiftActivityUrl(Context ctx) {
        return webBaseUrl + "act/3gift?ctype=4&channel=act" +
                "&uid=" + UserSession.getUserId(ctx);
    }

    /**
     * Unlike the gift page, the channel comes from the caller; the user id is read from
     * UserSession on each call.
     */
    public static String getInviteUrl(Context ctx, String channel) {
        return webBaseUrl + "act/app/invite?ctype=4&channel=" + channel +
                "&uid=" + UserSession.getUserId(ctx);
    }

    /**
     * The three live-page getters share one pattern: webBaseUrl, a path, ctype=4 and the user id
     * from UserSession, with no channel parameter.
     */
    public static String getLiveProdDetailUrl(Context ctx) {
        return webBaseUrl + "live/prod/detail?ctype=4" +
                "&uid=" + UserSession.getUserId(ctx);
    }

    public static String getLiveAssetUrl(Context ctx) {
        return webBaseUrl + "live/prod/asset?ctype=4" +
                "&uid=" + UserSession.getUserId(ctx);
    }

    public static String getLiveContractSampleUrl(Context ctx) {
        return webBaseUrl + "live/contract/sample?ctype=4" +
                "&uid=" + UserSession.getUserId(ctx);
    }
}
