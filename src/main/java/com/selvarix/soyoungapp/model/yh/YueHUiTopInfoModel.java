/*
 * Pairs one YueHuiMsTop topic with a list of ProductInfo entries, both left null until assigned.
 */
package com.selvarix.soyoungapp.model.yh;

import com.fenberex.component_data.entity.YueHuiMsTop;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;

import java.io.Serializable;
import java.util.List;

public class YueHUiTopInfoModel implements Serializable {


    public YueHuiMsTop ms_topic;
    public List<ProductInfo> productInfo;


}
