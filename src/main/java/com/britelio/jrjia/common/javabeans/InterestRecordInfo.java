package com.britelio.jrjia.common.javabeans;

/**
 * 利息记录
 */
public class InterestRecordInfo {

    /**
     * Only 1 and 2 are listed; type decides which fields below apply.
     */
    public int type = 1; //利息记录达到类型： 1：加息记录 2：为引用记录
    //type为 1： 加息记录的item
    public String Add_Interest_Ratio = "+8.8%"; //参加活动所得的加息率
    public String validity_Date = "2012-12-26"; //加息券有效期

    //type为 2： 抽奖记录的item
    public String Lottery_Draw_Date = "2008-08-08"; //抽奖日期
}
