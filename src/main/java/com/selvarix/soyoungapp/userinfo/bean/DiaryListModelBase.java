/*
 * Carries one feed or diary entry that can describe posts, live streams, videos and products,
 * mostly as public string fields, many mirrored by plain getters and setters. Counts, flags and
 * dates stay strings as received, so callers must parse them and handle null. Follow state is the
 * only place with logic: two fields, follow and is_follow, are read through getFollow with a
 * fallback and written together by setFollow, which keeps them in step. Fields without accessors
 * are read and written directly.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import android.text.TextUtils;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.model.LiveUserModel;
import com.selvarix.soyoungapp.model.main.SpuPropertyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseMode, so instances can be passed wherever that type is required.
 */
public class DiaryListModelBase implements BaseMode {
    /**
     * An int, unlike most fields here, so an entry that never sets it reads as 0 rather than null.
     */
    public int info_type;       //信息流类型，用于区分话题，商拍，美图帖1，社区直播1
    public String post_type;
    public String event_id;
    public String anonymous;
    public String is_follow;
    public String is_favor;
    public String user_level;
    public String daren_level;
    /**
     * Counts such as ding_cnt and comment_cnt are strings, so the caller must parse them before
     * doing arithmetic and must handle a null or non-numeric value.
     */
    public String ding_cnt;
    public String comment_cnt;
    public String circle_id;
    /**
     * Two user objects sit side by side, a LiveUserModel for the creator and a User_info for the
     * poster, and nothing here keeps them consistent.
     */
    public LiveUserModel create_user_info;
    public User_info user;
    public String mode;
    public String status;
    public String pid;
    public String url;
    public String online_url;
    public String replay_url;
    public String sys;
    public String video_time;
    /**
     * Image list kept apart from the single img field; getImgs returns this same list object, so
     * changes made through it change this entry.
     */
    public ArrayList<Img> imgs;
    public String zhibo_id;
    public String user_cnt;
    public String ip;
    public String pgc_img;
    public String pgc_yn;

    public String down_cnt;
    public String uid;
    public String doctor_id;
    public String create_uid;
    public String user_name;
    public String title;
    public String group_id;
    public String post_id;
    public String update_date;
    public String create_date;
    public String summary;
    public Img img;
    /**
     * 日记中商品数据   价格+件数
     */
    public String price_total;
    /**
     * Product items that go with price_total; getItem hands out this same list rather than a copy.
     */
    public ArrayList<CommonItem> item;


    public String hx_room_id;    //聊天群组件Id

    public String total;
    public String display_yn;
    public String top_yn;

    /**
     * A primitive long, so it starts at 0 rather than null, and it has no accessor, so it is only
     * read and written directly.
     */
    public long progress; // 发布时进度条

    public String status_zhibo;
    public String marrow_yn;      // 骨髓标识
    /**
     * 日记icon  1认证用户  2种草达人
     */
    public String certified_type;
    public String certified_id;
    public String related_id;
    public String district_1;
    public String district_2;
    public String district_3;
    public String province_name;
    public String city_name;
    public String item_id;
    public String item_name;

    public String ext;

    /**
     * Second follow flag next to is_follow; read it through getFollow, which prefers this field
     * when it is non-empty.
     */
    public String follow;
    public String cover_img;

    public String hospital_id;

    /**
     * 日记看过的人
     */
    public String view_cnt;
    public String up_cnt;

    /**
     * 美图赚返现状态 ：1.待发放 2.提现中 3.已提现 4.提现失败（已通知到账户余额）
     */
    public String diary_cash_back_status;

    public String post_video_yn;// 是否是视频，视频时y
    public String group_video_yn;// 是否是视频，视频时y
    public String post_video_url;// 视频地址
    public String post_video_img;// 视频图片
    public String videoDuration;

    public List<SpuPropertyModel> productProp;
    public ProductInfo hot_product;

    public String getUser_name() {
        return user_name;
    }

    public String getTitle() {
        return title;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getSummary() {
        return summary;
    }

    public Img getImg() {
        return img;
    }

    public String getUp_cnt() {
        return up_cnt;
    }

    public String getView_cnt() {
        return view_cnt;
    }

    public String getPrice_total() {
        return price_total;
    }

    public ArrayList<CommonItem> getItem() {
        return item;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getDown_cnt() {
        return down_cnt;
    }

    public String getDing_cnt() {
        return ding_cnt;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public String getRelated_id() {
        return related_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public String getMarrow_yn() {
        return marrow_yn;
    }

    public String getDisplay_yn() {
        return display_yn;
    }

    public String getTop_yn() {
        return top_yn;
    }

    public String getDiary_cash_back_status() {
        return diary_cash_back_status;
    }

    public String getCertified_id() {
        return certified_id;
    }

    // 是否关注
    public String getFollow() {
        // Returns follow when it is neither null nor empty, otherwise falls back to is_follow,
        // which may itself be null; for example, follow "" with is_follow "1" yields "1".
        return TextUtils.isEmpty(follow) ? is_follow : follow;
    }

    public ArrayList<Img> getImgs() {
        return imgs;
    }

    public int getInfo_type() {
        return info_type;
    }

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    public void setImgs(ArrayList<Img> imgs) {
        this.imgs = imgs;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImg(Img img) {
        this.img = img;
    }

    public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
    }

    public void setMarrow_yn(String marrow_yn) {
        this.marrow_yn = marrow_yn;
    }

    public void setView_cnt(String view_cnt) {
        this.view_cnt = view_cnt;
    }

    public void setPrice_total(String price_total) {
        this.price_total = price_total;
    }

    public void setItem(ArrayList<CommonItem> item) {
        this.item = item;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDown_cnt(String down_cnt) {
        this.down_cnt = down_cnt;
    }

    public void setDing_cnt(String ding_cnt) {
        this.ding_cnt = ding_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public void setRelated_id(String related_id) {
        this.related_id = related_id;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setDisplay_yn(String display_yn) {
        this.display_yn = display_yn;
    }

    public void setTop_yn(String top_yn) {
        this.top_yn = top_yn;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public void setDiary_cash_back_status(String diary_cash_back_status) {
        this.diary_cash_back_status = diary_cash_back_status;
    }

    public void setFollow(String follow) {
        // Writes both flags so that a later getFollow sees the new value whichever branch it
        // takes; setting null or "" makes getFollow return that same value through the fallback.
        this.follow = follow;
        this.is_follow = follow;
    }
}
