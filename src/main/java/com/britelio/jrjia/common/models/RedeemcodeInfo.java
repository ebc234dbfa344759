package com.britelio.jrjia.common.models;

/**
 * @desc 加息券兑换码 Info
 */
public class RedeemcodeInfo {

    public int amount;
    /**
     * int, unlike the long validDay in FinancingMoneyInfo.excapitals.
     */
    public int validDay;




}
