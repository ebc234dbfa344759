package com.britelio.jrjia.common.models;

import java.util.List;

/**
 * 查询账户资金明细 Info
 */
public class AccountDetailInfo {


    public List<Record> records;
    public int pageCount;//总页数
    public int pageNum;//当前页码
    public float accountBalance;//余额

    /**
     * Static nested, so a Record can be built without an AccountDetailInfo.
     */
    public static class Record
    {
        public long id;//流水号
        public int transferType;//交易类型(0支出1收入)
        public String reqId;//交易id
        public long transferTime;//交易时间
        public float transferAmount;//交易金额
        /**
         * Codes start at 1, so 0, the int default, matches no listed status.
         */
        public int status;//订单状态（ 1成功 2失败 3撤销）
        public int ordId;
    }

}
