package com.britelio.jrjia.common.models;

import java.util.ArrayList;

/**
 * @desc 获取特定好友所有的收益记录
 */

public class IncomeListByUserInfo {

    public int friendUserId; //好友用户ID
    public String mobile; //手机号
    public String friendName; //姓名
    /**
     * Holds the verification state, 0 or 1; the int default is 0.
     */
    public int isExpired; //0：未认证 1：已认证
    public float totalIncome; //总收益
    /**
     * Items are the inner Incomelist class, each tied to an outer instance.
     */
    public ArrayList<Incomelist> list; //收益列表

    //分享收益列表 Item
    public class Incomelist {
        public long incomeDate; //对帐时间
        public float income; //当日收益

    }

}
