/*
 * Plain holder for one page of video search results, with has_more and total kept as strings and
 * video_arr left null until it is filled.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

import android.databinding.BaseObservable;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class SearchVideoModel extends BaseObservable implements BaseMode {

    public String has_more;
    public String total;
    public List<ItemSearchVideoEntity> video_arr;
}
