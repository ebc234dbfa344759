package com.britelio.jrjia.common.models;

import java.util.List;

/**
 * @desc 按照收益多少排列分享收益 JavaBean
 */
public class ShareIncomeRankingInfo {


    public float totalIncome;
    public int friendCount; //分享人数
    public int pageCount; //总页数
    public int pageNum; //当前页码


    public List<RankingInfo> list;

    //收益明细页列表 Item
    public class RankingInfo {
        public int friendUserId; //被分享人的用户ID
        public String mobile; //手机号
        public String friendName; //好友姓名
        /**
         * String here but int in IncomeListByUserInfo; compare as the text "0" or "1".
         */
        public String isExpired; //0：未认证；1：已认证
        public float totalIncome; //总收益

    }
}
