package com.britelio.jrjia.common.models;

import java.util.List;

/**
 * @desc 按照时间获取分享收益 JavaBean
 */

public class ShareIncomeByDateInfo {

    public List<IncomeByDateInfo> list;
    public int pageCount; //总页数
    public int pageNum; //当前页码


    //收益明细页列表 Item
    public class IncomeByDateInfo {
        /**
         * int ID, while most user IDs in these models are long.
         */
        public int friendUserId; //被分享人的用户ID
        public String mobile; //手机号
        public String friendName; //好友姓名
        public float income; //分享收益
    }

}
