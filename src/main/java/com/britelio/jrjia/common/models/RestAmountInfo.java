/*
 * Withdrawal remainder: a float balance plus restAmountUser and restAmountProd as whole-number
 * longs.
 */
package com.britelio.jrjia.common.models;

/**
 * @desc 提现剩余金额 Info
 */
public class RestAmountInfo {

    public float accountBalance;
    public long restAmountUser;
    public long restAmountProd;

}
