/*
 * Withdrawal fee details: balance, free and remaining counts, fee, and manual-review threshold.
 */
package com.britelio.jrjia.common.models;

/**
 * @desc 费用信息 JavaBean
 */
public class FeeInfo {

    public float accountBalance;
    public int freeCount;
    public int restCount;
    public float fee;
    public int auditLimitAmount; //需要走人工审核的提现金额限制 （提现手续费为0且非免费次数，同时提现金额>=auditLimitAmount，则后台会走人工审核流程）


}
