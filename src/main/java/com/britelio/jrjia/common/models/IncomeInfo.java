package com.britelio.jrjia.common.models;

import java.util.List;

/**
 * @desc 拉取用户收益信息
 */

public class IncomeInfo {

    public long investAmount; //投资总额
    public List<Invest> investList;
    /**
     * Not derived from investList; read each independently of the other.
     */
    public int count;
    public int restWithDrawAmount; //剩余可提现数量，如果投资单没有到期则不会在数量中，如果到期转入账户则就在数量中

    //投资单列表 Item
    public class Invest {
        public long investTime; //投资时间 (与投资券同)
        public long amount; //投资金额
        public float incomeTomorrow; //预计每日收益
        public float incomeTotal; //预计总收益
    }

}
