package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * All counts and prices are strings. Parse tuan_product_num and tuan_product_num_onsale before
 * comparing them, because string order puts "10" before "9".
 */
public class TuanItemMode implements Serializable {
    public String pid;
    public String product_tuan_id;//专属链接
    public String product_tuan_price;//专属页面价格（拼团价）
    public String product_tuan_price_deposit;
    public String tuan_surplus_num;//剩余存量：拼团剩余数量
    public String product_tuan_price_hospital;//原价
    public String tuan_start_date;
    public String tuan_end_date;
    public String tuan_product_num;//  拼团成团数量
    public String tuan_product_num_onsale;//  拼团售出数量 (已经成团的)
    public String tuan_product_cnt;//  拼团服务组数 (已经拼了多少组的)
    public String tuan_last_time;//秒杀时间差
    public String tuan_mount;//top0-top3 牙齿种植的剩余存量
    public String tuan_app_status;
    public String tuan_status;//0未开始 1进行中 2已参加

}
