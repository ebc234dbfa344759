package com.britelio.jrjia.common.models;

public class BankCardInfo {

    public String hasBankcard;//是否绑定了银行卡，0为否，1为是
    public String infoStatus;//绑定卡的状态 ：0为未设置，1为待审核，2为审核通过，3为审核未通过
    /**
     * Only present when hasBankcard is "1", a string; check for null before use.
     */
    public CardInfo cardInfo;// (hasBankcard=1时返回) 卡信息

    public class CardInfo
    {
        public String bankName;//银行名称
        public String updateTime; //更新时间
        public String bankCode;//银行代码
        public int limitOnce; //每次限额 （元）
        public int limitOneDay;//每日限额 （元）
        public String userName;//持卡人姓名
        public String cardNo;//银行卡号
    }





}
