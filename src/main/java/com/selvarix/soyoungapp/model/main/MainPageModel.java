/*
 * Carries the main page's data as a plain serializable bean, covering paging values, banners, ads,
 * tools, channels, the feed, search keywords, the new-user topic, tofu and ranking entries. Parts
 * are split between private fields with getter and setter pairs and public fields used directly,
 * and none of the public fields has accessors. Accessors pass references through unchanged, so
 * getters expose the held lists themselves. Nothing is initialised, so objects and lists start
 * null and int fields start 0.
 */
package com.selvarix.soyoungapp.model.main;

import com.fenberex.common.bean.SearchKeyWordMode;
import com.fenberex.component_data.entity.AdvertisementBean;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.HanguoModel;
import com.fenberex.component_data.entity.Tofu;
import com.fenberex.component_data.entity.TopicModel;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.ui.main.zone.model.HomeProductModel;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.FeedListModel;
import com.selvarix.soyoungapp.userinfo.bean.MainPageSecondFloor;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance writes every non-null field, so any referenced object whose class is not
 * Serializable makes writeObject throw NotSerializableException.
 */
public class MainPageModel implements Serializable {
    
    private int total;
    /**
     * An int flag, not a boolean, so an unset model reports 0.
     */
    private int has_more;
    private List<ListMyteam> index_item;
    private List<ListMyteam> tag_list;//tags
    /**
     * Present only in this model; MainPageFocusModel has index_item and tag_list but no channel
     * list.
     */
    private List<ListMyteam> index_channel_list;
    private AD ad;
    private List<MainTool> tool;
    public List<HanguoModel> ganguoBannner;
    private List<HomeProductModel> bigHomeProduct;
    private List<MainEvent> event;
    private Banner banner;
    private TeamMarrow team_marrow;//团队
    /**
     * An int, 0 until set; nothing here reads or changes it beyond its accessors.
     */
    private int gray_device_active;
    /**
     * Uses FeedListModel elements, unlike the FocusPostModel feed held by MainPageFocusModel.
     */
    private List<FeedListModel> feed;
    private Mission mission;
    private Citymicro city_micro;
    private TodayTopic today_topic;
    private String server_date;
    public ListMyteam index_red;
    public Tofu magic_mirror;
    private int write_calendar_yn;
    private List<DiaryListModelNew> calendarlist;
    /**
     * index_video_red, index_short_video_red and index_doctorsay_red share the ListMyteam type of
     * index_red and, like it, are public with no accessors.
     */
    public ListMyteam index_video_red;
    public ListMyteam index_short_video_red;
    public ListMyteam index_doctorsay_red;
    private Product4Gridview product;
    /**
     * Where MainPageFocusModel keeps search words and copywriting as two strings, this model holds
     * a single SearchKeyWordMode object.
     */
    public SearchKeyWordMode default_search_keyword;
    private String new_user_topic_url;//新用户专区跳转地址
    private TopicModel topic;
    /**
     * A string, not a boolean, so any check has to compare its text.
     */
    public String is_new_user;
    public String tab;
    public NewIndexMode new_index;
    /**
     * Its url is separate from new_user_topic_url, and nothing here keeps the two in step, so
     * setting one leaves the other unchanged.
     */
    public NewUserTopic new_user_topic;
    public List<DiaryListModelNew> list;
    public MainPageSecondFloor second_floor;
    
    /**
     * These display values are kept as raw strings; nothing here parses or checks them.
     */
    public String index_show_space;
    public String index_icon_background;
    public String index_icon_text_color;
    public CommonItem itemlist;
    public List<Tofu> tofu;
    
    public AdvertisementBean yunying_adpic;
    public List<Child> bangdan_info;//榜单数据
    
    /**
     * Private with accessors, and held as a string rather than a boolean.
     */
    private String is_live;//是否有直播
    
    public Product4Gridview getProduct() {
        return product;
    }
    
    public void setProduct(Product4Gridview product) {
        this.product = product;
    }
    
    public int getGray_device_active() {
        return gray_device_active;
    }
    
    public void setGray_device_active(int gray_device_active) {
        this.gray_device_active = gray_device_active;
    }
    
    
    public int getHas_more() {
        return has_more;
    }
    
    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }
    
    public List<ListMyteam> getIndex_item() {
        return index_item;
    }
    
    public void setIndex_item(List<ListMyteam> index_item) {
        this.index_item = index_item;
    }
    
    public List<ListMyteam> getIndex_channel_list() {
        return index_channel_list;
    }
    
    public void setIndex_channel_list(List<ListMyteam> index_channel_list) {
        this.index_channel_list = index_channel_list;
    }
    
    public AD getAd() {
        return ad;
    }
    
    public void setAd(AD ad) {
        this.ad = ad;
    }
    
    public List<MainTool> getTool() {
        return tool;
    }
    
    public void setTool(List<MainTool> tool) {
        this.tool = tool;
    }
    
    public List<MainEvent> getEvent() {
        return event;
    }
    
    public void setEvent(List<MainEvent> event) {
        this.event = event;
    }
    
    public Banner getBanner() {
        return banner;
    }
    
    public void setBanner(Banner banner) {
        this.banner = banner;
    }
    
    public TeamMarrow getTeam_marrow() {
        return team_marrow;
    }
    
    public void setTeam_marrow(TeamMarrow team_marrow) {
        this.team_marrow = team_marrow;
    }
    
   
    public List<FeedListModel> getFeed() {
        return feed;
    }
    
    public void setFeed(List<FeedListModel> feed) {
        this.feed = feed;
    }
    
    public Mission getMission() {
        return mission;
    }
    
    public void setMission(Mission mission) {
        this.mission = mission;
    }
    
    public Citymicro getCity_micro() {
        return city_micro;
    }
    
    public void setCity_micro(Citymicro city_micro) {
        this.city_micro = city_micro;
    }
    
    public TodayTopic getToday_topic() {
        return today_topic;
    }
    
    public void setToday_topic(TodayTopic today_topic) {
        this.today_topic = today_topic;
    }
    
    public String getServer_date() {
        return server_date;
    }
    
    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }
    
    
    public int getTotal() {
        return total;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }
    
    public List<ListMyteam> getTag_list() {
        return tag_list;
    }
    
    public void setTag_list(List<ListMyteam> tag_list) {
        this.tag_list = tag_list;
    }
    
    public int getWrite_calendar_yn() {
        return write_calendar_yn;
    }
    
    public void setWrite_calendar_yn(int write_calendar_yn) {
        this.write_calendar_yn = write_calendar_yn;
    }
    
    public List<DiaryListModelNew> getCalendarlist() {
        return calendarlist;
    }
    
    public void setCalendarlist(List<DiaryListModelNew> calendarlist) {
        this.calendarlist = calendarlist;
    }
    
    public List<HomeProductModel> getBigHomeProduct() {
        return bigHomeProduct;
    }
    
    public void setBigHomeProduct(List<HomeProductModel> bigHomeProduct) {
        this.bigHomeProduct = bigHomeProduct;
    }
    
    public String getNew_user_topic_url() {
        return new_user_topic_url;
    }
    
    public void setNew_user_topic_url(String new_user_topic_url) {
        this.new_user_topic_url = new_user_topic_url;
    }
    
    public TopicModel getTopic() {
        return topic;
    }
    
    public void setTopic(TopicModel topic) {
        this.topic = topic;
    }
    
    public String getIs_live() {
        return is_live;
    }
    
    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }
}
