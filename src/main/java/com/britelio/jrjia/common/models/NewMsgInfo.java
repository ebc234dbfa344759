/*
 * Latest message ID, existence flag and count, all held as strings.
 */
package com.britelio.jrjia.common.models;

/**
 * @desc 拉取最新消息ID JavaBean
 */
public class NewMsgInfo {

    public String ts;
    public String isExist;
    public String msgCount;




}
