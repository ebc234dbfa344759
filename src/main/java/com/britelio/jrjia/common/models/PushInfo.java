package com.britelio.jrjia.common.models;

import java.util.ArrayList;

/**
 * @desc 首页模板数据  JavaBean
 */

public class PushInfo {

    public int version; //版本号

    public ArrayList<act> act; //活动 item
    /**
     * Banners reuse the top-level Banner class; act items are a separate inner type with the same
     * fields.
     */
    public ArrayList<Banner> banner; //轮播 item
    public ArrayList<safe> safe; //安保 item

    public class act {
        public String imgUrl; //活动图片路经
        public String landingUrl; //落地页路经
        public String title; //标题备注
        public String description; //描述
        public int position; //排列位置数字标识
    }

    public class safe {
        public String title; //安保标题
        public int position; //安保位置数字标识
    }

}
