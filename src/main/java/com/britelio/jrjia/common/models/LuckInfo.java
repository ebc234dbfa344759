package com.britelio.jrjia.common.models;

/**
 * @desc 幸运加息 JavaBean
 */

public class LuckInfo {

    public long usrId; //用户id
    public double incRate; //当前配资币利率
    /**
     * Same 0/1 codes as ActivityFlag.hasRegExc.
     */
    public int hasRegExc; //是否领取重新领取  0：未获得；1：已获得
    public int hasInvExc; //是否可以配置投资 0：未获得；1：已获得





}
