package com.britelio.jrjia.common.models;

/**
 * @desc 提现 JavaBean
 */

public class CashInfo {

    /**
     * Held as long, like other times in these models; defaults to 0.
     */
    public long finishDate;
    public String hintText;

}
