/*
 * A page of live broadcasts with total, has_more, categories and banners.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.model.banner.Child;

import java.util.List;

public class LiveListModel {
    public int total;
    public int has_more;
    public List<CategoryModel> category;
    public List<LiveContentModel> live_list;
    /**
     * banner alone is private, with a getter and a setter.
     */
    private List<Child> banner;

    public List<Child> getBanner() {
        return banner;
    }

    public void setBanner(List<Child> banner) {
        this.banner = banner;
    }
}
