package com.britelio.jrjia.common.models;

/**
 * @desc 登录配置 Info 代理商信息
 */

public class LoginConfig {

    public String loginId; //登陆ID
    public long userId; //用户ID
    public String realName; //真实姓名
    public String token; //token
    public String idNumber; //身份证号
    public int type; //客户类型标识
    public int isApproved; //后台的审核状态（0：待审核；1：审核通过；2：审核不通过）
    public int hasTradePasswd; //是否设置了交易密码
    public int hasBankcard; //是否绑定了银行卡
    /**
     * int here but long in RegisterConfig and TokenConfig; convert when copying.
     */
    public int tokenValidPeriod; //token过期时间
    public int errCount; //密码错误次数
    public long lockTime; //锁定时间
    /**
     * Boolean, unlike the int has* flags above.
     */
    public boolean hasSetGesture; //是否设置了手势

}
