package com.britelio.jrjia.common.models;

import java.util.List;

/**
 * @desc 资产总览 Info
 */
public class PropertiesInfo {

    public List<Property> astList;
    /**
     * Sent alongside astList; not computed from its size here.
     */
    public int count;

    //Item
    public class Property {
        public String loaneeName;
        public String purpose; //用途
        public String lenderIdno; //放款方身份证
        public String loaneeIdno; //借款方身份证
        public float amount;
        /**
         * long, while InvestInfo.investOrder.ordId and AccountDetailInfo.Record.ordId are int.
         */
        public long ordId;
        public String lenderName; //放款方名字
        public long prvId; //产品id
        public String astName; //产品名称
        public long matchTime; //匹配时间
        public long astId; //id
        public String prvName; //供应商名字
        public int astType;

    }

}
