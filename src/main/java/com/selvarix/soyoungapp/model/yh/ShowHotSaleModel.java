/*
 * Holds one url and title pair; ProductInfoModel keeps it in its tm field.
 */
package com.selvarix.soyoungapp.model.yh;

import java.io.Serializable;

/**
 * tm 即热销返回的类
 */

public class ShowHotSaleModel implements Serializable {


    public String url;
    public String title;


}
