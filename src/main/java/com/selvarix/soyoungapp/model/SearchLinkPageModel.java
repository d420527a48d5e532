/*
 * Suggestion response: result_list and relate share one row type, with errorCode and errorMsg
 * beside them.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 搜索中心联想词
 */
public class SearchLinkPageModel implements Serializable{

    public String title;
    //是否有更多联想词
    public int has_more;
    public List<SearchLinkPageListModel> result_list;
    public List<SearchLinkPageListModel> relate;

    public String errorCode;
    public String errorMsg;
}
