/*
 * Quick-pay order data with sixteen fields, every one a String, including money_order and
 * dt_order, so any arithmetic or date handling needs parsing first.
 */
package com.britelio.jrjia.common.models;

/**
 * @desc 快捷支付订单信息 JavaBean
 */
public class OrderInfo {

    public String paysn;
    public String oid_partner;
    public String user_id;
    public String dt_order;
    public String no_order;
    public String money_order;
    public String notify_url;
    public String id_no;
    public String acct_name;
    public String card_no;
    public String no_agree;
    public String valid_order;
    public String risk_item;
    public String name_goods;
    public String ctext;
    public String order_key;

}
