package com.britelio.jrjia.common.models;

/**
 * @desc 注册送投资 JavaBean
 */

public class ActivityFlag {

    /**
     * Boxed Long, so userId can be null when unset, unlike the int flags.
     */
    public Long userId;
    public int hasRegExc; //0：未获得；1：已获得
    public int hasInvExc; //0：未获得；1：已获得



}
