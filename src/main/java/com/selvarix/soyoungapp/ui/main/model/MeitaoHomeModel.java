/*
 * Holds one page of the shop home: banner children, the icon row, the product list, and the paging
 * values begin and hasMore as ints. Fields are public with getters only, so they are filled by
 * assigning them directly.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.selvarix.soyoungapp.model.MeitaoIconModel;
import com.selvarix.soyoungapp.model.banner.Child;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the shop home request.
 */
public class MeitaoHomeModel implements Serializable {
    public List<Child> banner;
    public int begin;
    public int hasMore;
    public List<MeitaoIconModel> iconlist;
    public List<MeitaoProductInfo> productInfo;

    public List<Child> getBanner() {
        return banner;
    }

    public int getBegin() {
        return begin;
    }

    public int getHasMore() {
        return hasMore;
    }

    public List<MeitaoIconModel> getIconlist() {
        return iconlist;
    }

    public List<MeitaoProductInfo> getProductInfo() {
        return productInfo;
    }
}
