package com.britelio.jrjia.common.models;

/**
 * @desc 提现返回信息 JavaBean
 */
public class WithDrawInfo {

    /**
     * A whole-number amount; income keeps fractions as a float.
     */
    public long amount;
    public float income;

}
