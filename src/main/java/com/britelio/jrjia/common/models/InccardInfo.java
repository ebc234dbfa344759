package com.britelio.jrjia.common.models;

import java.util.ArrayList;

/**
 * @desc 加息卡 Info
 */
public class InccardInfo {

    public ArrayList<inccards> inccards;
    public int pageCount; //总页数
    public int pageNum; //当前页码


    public class inccards {

        public long id; //加息券id
        public long usrId; //用户id
        public String mobile; //手机
        public long issueTime; //发放时间
        /**
         * 0 means usable, so an unset field also reads as usable.
         */
        public int hasUsed; //0：可以使用 1：已使用
        /**
         * A fraction: 0.01 means 1%.
         */
        public float incRate; //当前利率（小数）
    }

}
