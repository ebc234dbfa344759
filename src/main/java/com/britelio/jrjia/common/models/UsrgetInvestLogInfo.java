package com.britelio.jrjia.common.models;

import java.util.ArrayList;

/**
 * @desc 拉取用户投资记录
 */
public class UsrgetInvestLogInfo {


    public int pageCount; //总页数
    public int pageNum; //当前页码

    public ArrayList<LogInfo> investLogs; //item

    public class LogInfo {
        public long id;
        public long usrId; //用户id
        public long excapitalId; //配资id
        /**
         * 0 means no and 1 means yes; 0 is also the unset default.
         */
        public int isExcapital; //是否配资 0 1
        public float amountTotal; //投资总额
        public float amountCapital; //本金
        /**
         * int here, but long as exCapitalType in InvestInfo.
         */
        public int excapitalType; //配资类型(开放类型)
        public int optType; //操作类型
        public long issueTime; //发放时间
        public long updateTime; //更新时间

    }

}
