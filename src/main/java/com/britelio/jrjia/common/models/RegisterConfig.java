package com.britelio.jrjia.common.models;

/**
 * @desc 注册配置 Info
 */

public class RegisterConfig {
    public String loginId; //登陆ID
    public long userId;//用户ID
    public String realName; //真实姓名
    public String token; //token
    public String idNumber; //身份证号
    public int type; //客户类型标识
    public int isApproved; //后台的审核状态（0：待审核；1：审核通过；2：审核不通过）
    public int hasTradePasswd; //是否设置了交易密码
    public int hasBankcard; //是否绑定了银行卡
    /**
     * Narrowing this long to int for LoginConfig can drop high bits.
     */
    public long tokenValidPeriod; //token过期时间

}
