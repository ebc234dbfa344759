package com.britelio.jrjia.common.models;

/**
 * @desc 系统配置 JavaBean
 */

public class SysConfig {

    public String privateKey; //服务器返回的私钥

    public long investAmountLow; //最低投资金额
    public long investAmountHigh; //最高投资金额
    public float returnRateLow; //最低返回利率
    public float returnRateHigh; //最高返回利率

    public float cashFee; //提现手续费
    public float cashFreeLimit; //免费提现限制
    public int withdrawHigh; //单次提现高限

    /**
     * String, while the returnRate bounds are float; parse before comparing.
     */
    public String incRateMax; //最大加息上限
    public int excapitalAmountShr; //每次分享重新领取额度
    public int excapitalAmountReg; //注册可领取
    public int excapitalDayShr; //每人每天可以分享领取
    public int excapitalDayReg; //注册可领取
    public int excapitalDayInv; //领取可投资额
    public int excapitalDayInvRepeat; //重复购买
    public int excapitalInvMax; //最多购买投资券额
    public int excapitalInvFirst; //新增可购买投资券额度
    public int excapitalLimitInv; //投资额度限制
    public String version; //最新版本号
    public String updateTime; //更新时间
    /**
     * Null until assigned, as is recommend; check before reading.
     */
    public AppVersion appVersion;
    public Recommend recommend;

    //APP版本号 Item
    public class AppVersion {
        public String maxVersion; //最新版本
        /**
         * String, not boolean; compare the text before forcing an update.
         */
        public String isForceUpdate; //是否强制更新
        public String downloadUrl; //下载地址
        public String releaseDate; //发布时间
    }

    public class Recommend {
        public int status;
        public int maxExcapitalAmount;
        public int maxIncome;
        public int startDuration;
        public int endDuration;
        public int maxIncomeDay;
    }


}
