/*
 * Extends DiaryListModelNew to wrap one feed slot that may carry a diary, post, event, live
 * stream, videos, a CommonItem list named bangdan, or replays; absent parts stay null.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import com.fenberex.component_data.entity.CommonItem;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.zone.ZoneEventModel;

import java.util.ArrayList;

public class FeedListModel extends DiaryListModelNew {
    public DiaryListModelNew  diary;
    public Post post;
    public Post sold_pgc;
    public ZoneEventModel event;
    public LiveContentModel live;
    public ArrayList<Post> video;
    public ArrayList<CommonItem> bangdan;
    public ArrayList<LiveContentModel> replay;
}
