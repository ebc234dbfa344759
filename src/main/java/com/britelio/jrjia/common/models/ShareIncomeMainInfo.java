package com.britelio.jrjia.common.models;

import java.util.List;

/**
 * @desc 拉取排名分享收益主页 JavaBean
 */

public class ShareIncomeMainInfo {


    public float totalIncome; //总收益
    public int friendCount; //好友总数
    public int pageCount; //总页数
    public int pageNum; //当前页码


    public List<ShareIncome> list;

    //收益明细页列表 Item
    public class ShareIncome {
        /**
         * Boxed Long: null when absent, so check before unboxing.
         */
        public Long incomeDate; //对帐时间
        public int friendCount; //好友总数
        public float totalIncome; //总收益

    }
}
