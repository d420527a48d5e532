/*
 * Holds the parsed reply of both rank requests; the activity reads different fields from each.
 */
package com.selvarix.soyoungapp.ui.main.ranklist;

import java.io.Serializable;
import java.util.List;

public class RankListBaseBean implements Serializable {
    public List<RankListBean> person_bangdan;
    public List<RankListBean.HotRankList> hot_bangdan;
    public ShareInfo share_info;
    public List<RankListBean> bangdan_info;
    public int has_more;
}
