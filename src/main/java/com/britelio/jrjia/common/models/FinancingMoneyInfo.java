package com.britelio.jrjia.common.models;

import java.util.ArrayList;

/**
 * 配资结构类
 */

public class FinancingMoneyInfo {

    /**
     * The field and the item class share the name; Java keeps them apart.
     */
    public ArrayList<excapitals> excapitals;
    public int excAmount; //可用配资金额
    public float totalIncome; //累计为用户带来的利息
    public int pageCount; //总页数
    public int pageNum; //当前页码


    //配资列表 结构 item
    public class excapitals {

        public long id; //配资id
        public long usrId; //用户id
        public long clientId; //客户id
        public long validDay; //失效日期
        public long expire; //到期日期
        /**
         * Only 0 and 1 are defined; 0 is also the unset default.
         */
        public int type; //开放类型 (0固定配资1非固定配资)
        /**
         * A fraction, not a percent: 0.085 means 8.5%.
         */
        public float currentRate; //当前利率（小数）
        public float amount; //配资额度
        public long issueTime; //发放时间


    }


}
