package com.britelio.jrjia.common.models;

/**
 * @desc 轮播Banner  JavaBean
 */

public class Banner {

    /**
     * PushInfo.banner holds these; the fields match PushInfo.act items.
     */
    public String imgUrl;//图片地址
    public String landingUrl;//落地页地址
    public String title;//标题
    public String description;//描述
    public int position;//位置



}
