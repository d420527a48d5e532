/*
 * Pairs a list of ProductInfo with one YueHuiMsTop in two public fields, without accessors.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class YueHUiTopInfoModel implements Serializable{


    public List<ProductInfo> productInfo;
    public YueHuiMsTop ms_topic;
    }
