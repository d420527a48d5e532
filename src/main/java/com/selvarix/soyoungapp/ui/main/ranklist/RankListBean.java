/*
 * One rank row: either a titled product list with a link (type 2, the default for parsed rows) or
 * the activity's hot-search row with type 1 and hotRankLists.
 */
package com.selvarix.soyoungapp.ui.main.ranklist;

import com.fenberex.component_data.entity.ProductInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankListBean implements Serializable {
    public String item_title;
    public List<ProductInfo> prouduct;
    public String url;


    public int type = 2;

    public List<HotRankList> hotRankLists = new ArrayList<>();

    public static class HotRankList implements Serializable{
        public String name;
        public String item;
        public String hot_num;
        public String img;
    }
}
