package com.britelio.jrjia.common.models;

import java.util.ArrayList;

/**
 * @desc 查询投资券 Info
 */
public class InvestInfo {

    public int pageCount; //总页面
    public int pageNum; //当前页码

    public ArrayList<investOrder> investOrders;

    public class investOrder {

        public long usrId; //用户id
        public long exCapitalId;
        public long exCapitalType;
        /**
         * 0 is both "no" and the unset default.
         */
        public int isExCapital; //是否是配资 1：是 0：否
        public float totalAmount; //用户的资金量
        public float currentRate; //当前配资币利率
        public long investTime; //投资时间
        /**
         * int here, while PropertiesInfo.Property.ordId is long.
         */
        public int ordId;//投资id
        public float investAmount; //投资额度


    }


}
