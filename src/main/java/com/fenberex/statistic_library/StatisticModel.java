/*
 * Mutable record of one log event, filled by FenberexStatistic.Builder, copied by track and
 * serialized by JsonUtils.toJson; its field names map to JSON keys only through that serializer.
 */
package com.fenberex.statistic_library;

public class StatisticModel {
    /**
     * Unlike the other strings it starts as null, so toJson leaves uid out until it is set.
     */
    public String e;
    //终端类型 1表示ios 2表示android
    public String a = "2";
    public String b = "";//发生的时间（UnixTimeStamp,毫秒级）
    public String c = "";//app版本号
    public String d = "";//设备id
    /**
     * f, g and h are written as from_action, from_page and curr_page.
     */
    public String f = "";
    public String g = "";
    public String h = "";
    public int i = 0;//本次访问记录1,2,3,4 自动计算
    public String j = "";//用户浏览的城市id
    public String k = "";//用户经纬度
    /**
     * l, m and n hold JSON object text for from_page_ext, from_action_ext and curr_page_ext;
     * toJson parses them.
     */
    public String l = "";
    public String m = "";
    public String n = "";
    public String o = "";//类型：0启动 1点击 2浏览
    /**
     * Not written by toJson; s and t reach the output only inside curr_page_ext built by the
     * Builder.
     */
    public String p = "0";//正常，3异常
    public String q = "";//渠道id
    public String r = "";//唯一码
    public String s = "";//entry_num
    public String t = "0";//是否返回类型 0默认 1返回,子页面添加
    public int u = 0;//log_seq，用于后台排序
    public String v = "";//is_touchuan：事件是否透传给下一个页面

    public StatisticModel() {
    }

    /**
     * Copies every field by value, which gives track an independent snapshot because the strings
     * cannot change.
     */
    public StatisticModel(StatisticModel source) {
        this.a = source.a;
        this.b = source.b;
        this.c = source.c;
        this.d = source.d;
        this.e = source.e;
        this.f = source.f;
        this.g = source.g;
        this.h = source.h;
        this.i = source.i;
        this.j = source.j;
        this.k = source.k;
        this.l = source.l;
        this.m = source.m;
        this.n = source.n;
        this.o = source.o;
        this.p = source.p;
        this.q = source.q;
        this.r = source.r;
        this.s = source.s;
        this.t = source.t;
        this.u = source.u;
        this.v = source.v;
    }
}
