/*
 * Serializable bean for one home-page data set, grouping an ad, event and tool lists, tag and item
 * lists, diary lists, a feed, a topic, products, a banner, today's topic, city data, a mission,
 * counters and search text. Every private field has a getter and setter that store and return
 * values unchanged, lists included by reference, and none checks input. tab, list, ganguoBannner
 * and index_red are public with no accessors and are read directly.
 */
package com.selvarix.soyoungapp.model.main;

import com.fenberex.component_data.entity.HanguoModel;
import com.fenberex.component_data.entity.TopicModel;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.ui.main.zone.model.HomeProductModel;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.io.Serializable;
import java.util.List;

public class MainPageDarenModel implements Serializable {
    private AD ad;
    /**
     * Null until set; callers must check before iterating.
     */
    private List<MainEvent> event;//活动图标
    private List<ListMyteam> tag_list;//标签
    private List<DiaryListModelNew> calendarlist;//推荐用户
    private List<User_info> feed;//流列表
    /**
     * An int, so 0 both when the value is 0 and when it was never set.
     */
    private int has_more;// 是否有更多
    private TopicModel topic;//话题钻石开始
    private Product4Gridview product; //热门项目
    /**
     * Separate from product; setting one leaves the other unchanged.
     */
    private List<HomeProductModel> bigHomeProduct; //热门项目_new
    private TeamMarrow team_marrow;//圈子须知
    /**
     * An int like has_more; nothing here ties it to the length of any list.
     */
    private int total;// 总数
    /**
     * Kept as a raw string; no parsing or time zone handling happens here.
     */
    private String server_date;
    private Mission mission;
    /**
     * Public with no accessor, unlike the private fields around it.
     */
    public String tab;
    private List<MainTool> tool;
    private List<ListMyteam> index_item;

    private Banner banner;
    private TodayTopic today_topic;
    private Citymicro city_micro;
    /**
     * An int flag, so 0 both when set to 0 and when never set.
     */
    private int write_calendar_yn;
    private String homesearchwords;
    /**
     * Public, and a separate list from calendarlist, which has the same element type; nothing here
     * keeps the two in step.
     */
    public List<DiaryListModelNew> list;
    public List<HanguoModel> ganguoBannner;
    /**
     * A single ListMyteam, while tag_list and index_item are lists of the same type.
     */
    public ListMyteam index_red;
    private List<String> daren_cover_imgs;   //达人头像


    /**
     * Declared before its field; Java lets a method use a field declared further down, so this
     * order has no effect.
     */
    public String getHomesearchcopywriting() {
        return homesearchcopywriting;
    }

    public void setHomesearchcopywriting(String homesearchcopywriting) {
        this.homesearchcopywriting = homesearchcopywriting;
    }

    /**
     * 推荐用户
     */
    private String isuserfollow;
    /**
     * Declared after its accessors, and it stays null until setHomesearchcopywriting stores a
     * value.
     */
    private String homesearchcopywriting;

    public AD getAd() {
        return ad;
    }

    public Banner getBanner() {
        return banner;
    }

    public List<DiaryListModelNew> getCalendarlist() {
        return calendarlist;
    }

    public Citymicro getCity_micro() {
        return city_micro;
    }

    /**
     * Returns the stored list reference, or null if none was set.
     */
    public List<String> getDaren_cover_imgs() {
        return daren_cover_imgs;
    }

    public List<MainEvent> getEvent() {
        return event;
    }

    public List<User_info> getFeed() {
        return feed;
    }

    public int getHas_more() {
        return has_more;
    }

    public String getHomesearchwords() {
        return homesearchwords;
    }

    public List<ListMyteam> getIndex_item() {
        return index_item;
    }

    /**
     * Returns the stored string, which stays null until setIsuserfollow is called.
     */
    public String getIsuserfollow() {
        return isuserfollow;
    }

    public Mission getMission() {
        return mission;
    }

    public Product4Gridview getProduct() {
        return product;
    }

    public String getServer_date() {
        return server_date;
    }

    public List<ListMyteam> getTag_list() {
        return tag_list;
    }

    public TeamMarrow getTeam_marrow() {
        return team_marrow;
    }

    public TodayTopic getToday_topic() {
        return today_topic;
    }

    public List<MainTool> getTool() {
        return tool;
    }

    public TopicModel getTopic() {
        return topic;
    }

    public int getTotal() {
        return total;
    }

    public int getWrite_calendar_yn() {
        return write_calendar_yn;
    }

    public void setAd(AD ad) {
        this.ad = ad;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * Returns the stored list itself; changes through it alter this object's data.
     */
    public List<HomeProductModel> getBigHomeProduct() {
        return bigHomeProduct;
    }

    public void setBigHomeProduct(List<HomeProductModel> bigHomeProduct) {
        this.bigHomeProduct = bigHomeProduct;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setCalendarlist(List<DiaryListModelNew> calendarlist) {
        this.calendarlist = calendarlist;
    }

    public void setCity_micro(Citymicro city_micro) {
        this.city_micro = city_micro;
    }

    public void setDaren_cover_imgs(List<String> daren_cover_imgs) {
        this.daren_cover_imgs = daren_cover_imgs;
    }

    public void setEvent(List<MainEvent> event) {
        this.event = event;
    }

    public void setFeed(List<User_info> feed) {
        this.feed = feed;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public void setHomesearchwords(String homesearchwords) {
        this.homesearchwords = homesearchwords;
    }

    public void setIndex_item(List<ListMyteam> index_item) {
        this.index_item = index_item;
    }

    public void setIsuserfollow(String isuserfollow) {
        this.isuserfollow = isuserfollow;
    }

    public void setMission(Mission mission) {
        this.mission = mission;
    }

    public void setProduct(Product4Gridview product) {
        this.product = product;
    }

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }

    public void setTag_list(List<ListMyteam> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTeam_marrow(TeamMarrow team_marrow) {
        this.team_marrow = team_marrow;
    }

    public void setToday_topic(TodayTopic today_topic) {
        this.today_topic = today_topic;
    }

    public void setTool(List<MainTool> tool) {
        this.tool = tool;
    }

    public void setTopic(TopicModel topic) {
        this.topic = topic;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Any int is accepted; nothing limits it to 0 or 1.
     */
    public void setWrite_calendar_yn(int write_calendar_yn) {
        this.write_calendar_yn = write_calendar_yn;
    }
}
