package com.selvarix.soyoungapp.model;

import java.io.Serializable;

/**
 * @Description : 购物车减免model
 */
public class ShopCartReduceModel implements Serializable {

    //显示减免
    public static boolean showReduce = true;
    //是否是减免的那条记录
    public boolean isLastReduce = false;

    //父索引，在list里面第几个
    public int parentIndex;
    //子索引，在list下的list里面第几个
    public int childIndex;

}
