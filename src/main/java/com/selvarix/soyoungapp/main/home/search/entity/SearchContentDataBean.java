/*
 * Plain response holder for content search results. It holds the content list, typed with the
 * discover feed's item model, the total and has_more paging values as strings, and error code and
 * message fields.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.util.List;

public class SearchContentDataBean {

    public List<DiscoverMainModel.ResponseDataBean.DataBean> content_arr;
    public String total;
    public String has_more;
    public String errorCode;
    public String errorMsg;
}
