package com.britelio.jrjia.common.javabeans;

/**
 * 投资金额 Info
 */
public class FinancingMoneyInfo {

    /**
     * Both fields start as fixed sample strings until assigned.
     */
    public String useTime = "2015-12-25"; //使用日期
    public String money = "1000元"; //投资金额


}
