/*
 * Financing type, date and amount as strings, each with fixed defaults.
 */
package com.britelio.jrjia.common.javabeans;

public class data {

    public String type = "123456"; //配资类型
    public String date = "123456"; //配资时间
    public String money = "456789"; //配资金额


}
