/*
 * A tag or hot word entry; position is the only int field, the rest are strings.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;

/**
 * type 1搜品牌，2搜标签，3搜商户
 */
public class TagCloudModel implements Serializable {

    public String title;
    public String order;
    public String type;
    public int position;
    public String url;
}
