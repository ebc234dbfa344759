package com.britelio.jrjia.common.models;

import java.util.List;

/**
 * @desc 拉取消息列表 JavaBean
 */
public class MessageList {

    public String ts; //最新消息ID
    public int pageCount; //总页数
    public int pageNum; //当前页码

    public List<MessagesEntity> messages; //消息列表 item

    public class MessagesEntity {
        public int id; //消息id
        public String title; //标题
        public String content; //内容
        /**
         * Boxed Long, so sendTime may be null; unboxing null throws.
         */
        public Long sendTime; //消息发送时间
        public int isRead; //是否已读

    }
}
