package com.fenberex.common.bean;

//首页秒杀tab点，新的红点展示
public class SeckillEventBean {
    public String type;
    public String data;

}
