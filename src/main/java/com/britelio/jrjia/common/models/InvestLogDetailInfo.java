/*
 * One investment log's detail: an overview block plus detail rows of time, rate and amounts.
 */
package com.britelio.jrjia.common.models;

import java.util.ArrayList;

/**
 * @desc 投资券记录详情
 */
public class InvestLogDetailInfo {

    public OverviewEntity overview;

    public class OverviewEntity {
        public float amountCapital; //本金
        public float amountTotal; //总金额
        /**
         * An int, while investTime in the detail rows is a long.
         */
        public int issueTime; //发放时间
        public int isExcapital; //是否配资
        public int optType; //操作类型

    }

    public ArrayList<detail> detail;

    public class detail {
        public long investTime;
        public float lastRate;
        public float investAmount; //投资额度
        public float totalAmount;

    }

}
