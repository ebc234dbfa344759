package com.britelio.jrjia.common.models;

/**
 * @desc 拉取用户提现订单详情 JavaBean
 */
public class CashDetailInfo {

    public String reqId;
    /**
     * 0 means under review, and is also the int default when unset.
     */
    public int status; //0表示审核中、1表示后台转账中，2表示提现成功，3表示提现失败
    public long submitTime; //申请时间
    public long auditTime; //审核时间
    public long paidTime; //打款时间
    public float cashAmount; //提现金额
    public float tradeFee; //交易手续费
    public String reason; //提现失败原因

}
