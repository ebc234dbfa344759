package com.britelio.jrjia.common.models;

/**
 * @desc 用户 Info 用户(客户)信息
 */
public class UserInfo {

    /**
     * All three fields are strings here, though other models keep userId as long.
     */
    public String userId; //用户id
    public String token; //用户接口请求凭据
    public String tokenValidPeriod; //token失效时间


}
