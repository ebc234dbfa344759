package com.britelio.jrjia.common.models;

/**
 * @desc 资产总览 MineInfo JavaBean
 */

public class MineInfo {


    public String usrId; //用户id
    public String statDate; //统计日期
    public float assetAmount; //资产总额
    public float accountBalance; //账户余额
    public float incomeAmount; //投资收益总额
    public float incomeToday; //当天投资收益
    public float excAmount; //配资总额
    public float incomeAmountInc; //加息收益总额
    public float incomeTodayExc; //当天配资收益
    /**
     * double, while the other amounts here are float.
     */
    public double maxInterest; //最大利率
    public float incomeAmountExc; //配资收益总额
    public float incomeTodayInc; //当天加息收益
    public long maxInvestDays; //最高盈利时长 单位：天
    public String updateTime; //更新时间

    /**
     * A separate field, not computed here from the income totals above.
     */
    public float totalIncome; //总收益（累计收益）
}
