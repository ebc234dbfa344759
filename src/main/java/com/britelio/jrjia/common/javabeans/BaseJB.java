package com.britelio.jrjia.common.javabeans;

/**
 * @desc 请求基类JavaBean
 */
public class BaseJB {

    /**
     * 错误码
     */
    public String errCode;
    /**
     * 错误信息
     */
    public String errMsg;
    /**
     * 结果
     */
    public String result;


}
