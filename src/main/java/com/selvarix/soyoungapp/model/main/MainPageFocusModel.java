/*
 * Holds the focus-feed data for the main page as a plain serializable bean with no logic of its
 * own. Most parts sit in private fields that are read and written through getter and setter pairs,
 * while index_red, tab, live_list, ganguoBannner and list are public fields used directly. Every
 * accessor stores or returns the given reference unchanged, so a list taken from a getter is the
 * same list the model holds, and edits made through it show up in the model. Object and list
 * fields stay null and int fields stay 0 until something assigns them.
 */
package com.selvarix.soyoungapp.model.main;

import com.fenberex.component_data.entity.HanguoModel;
import com.fenberex.component_data.entity.TopicModel;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.ui.main.zone.model.HomeProductModel;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.io.Serializable;
import java.util.List;

/**
 * Writing an instance through Java serialization also writes each non-null field, so every object
 * it references must itself be Serializable or writeObject throws NotSerializableException.
 */
public class MainPageFocusModel implements Serializable {
    
    private int total;
    /**
     * Kept as an int rather than a boolean, so a caller has to test its numeric value, and an
     * unset model reports 0.
     */
    private int has_more;
    private List<ListMyteam> index_item;
    private List<ListMyteam> tag_list;//tags
    private AD ad;
    private List<MainTool> tool;
    private String daren_top_title;
    private List<String> daren_cover_imgs;
    private List<HomeProductModel> bigHomeProduct;
    private List<MainEvent> event;
    private Banner banner;
    private TeamMarrow team_marrow;//团队
    /**
     * Holds FocusPostModel entries, whereas MainPageModel keeps its feed as FeedListModel, so feed
     * items from the two models are not interchangeable.
     */
    private List<FocusPostModel> feed;
    private Mission mission;
    private Citymicro city_micro;
    private TodayTopic today_topic;
    private String server_date;
    private String isuserfollow;
    /**
     * Public and without accessors, unlike the private fields around it, so it is read and written
     * directly.
     */
    public ListMyteam index_red;
    /**
     * An int, so a model where it was never set reads 0.
     */
    private int write_calendar_yn;
    private List<DiaryListModelNew> calendarlist;
    private String homesearchwords;
    private String homesearchcopywriting;
    public String tab;
   public List<LiveContentModel> live_list;
    private Product4Gridview product;
    public List<HanguoModel> ganguoBannner;
    private TopicModel topic;
    /**
     * Same element type as calendarlist but a separate reference; setting one leaves the other as
     * it was.
     */
    public List<DiaryListModelNew> list;
    
    public Product4Gridview getProduct() {
        return product;
    }
    
    public void setProduct(Product4Gridview product) {
        this.product = product;
    }
 
    
    
    public int getHas_more() {
        return has_more;
    }
    
    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }
    
    /**
     * Returns the held list itself, not a copy, so a caller that modifies it changes this model;
     * null until set.
     */
    public List<ListMyteam> getIndex_item() {
        return index_item;
    }
    
    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list are
     * visible here.
     */
    public void setIndex_item(List<ListMyteam> index_item) {
        this.index_item = index_item;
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
    
    public String getDaren_top_title() {
        return daren_top_title;
    }
    
    public void setDaren_top_title(String daren_top_title) {
        this.daren_top_title = daren_top_title;
    }
    
    public List<String> getDaren_cover_imgs() {
        return daren_cover_imgs;
    }
    
    public void setDaren_cover_imgs(List<String> daren_cover_imgs) {
        this.daren_cover_imgs = daren_cover_imgs;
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
    
    public List<FocusPostModel> getFeed() {
        return feed;
    }
    
    public void setFeed(List<FocusPostModel> feed) {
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
    
    /**
     * Kept as the raw string; nothing here parses or checks it.
     */
    public String getServer_date() {
        return server_date;
    }
    
    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }
    
    
    public String getIsuserfollow() {
        return isuserfollow;
    }
    
    public void setIsuserfollow(String isuserfollow) {
        this.isuserfollow = isuserfollow;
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
    
    public String getHomesearchwords() {
        return homesearchwords;
    }
    
    public void setHomesearchwords(String homesearchwords) {
        this.homesearchwords = homesearchwords;
    }
    
    public String getHomesearchcopywriting() {
        return homesearchcopywriting;
    }
    
    public void setHomesearchcopywriting(String homesearchcopywriting) {
        this.homesearchcopywriting = homesearchcopywriting;
    }
    
    public TopicModel getTopic() {
        return topic;
    }
    
    public void setTopic(TopicModel topic) {
        this.topic = topic;
    }
}
