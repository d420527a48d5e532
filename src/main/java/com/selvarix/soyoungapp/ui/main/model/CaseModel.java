/*
 * Data holder for one response: scalar counters and flags plus nested section objects and lists,
 * each stored and returned by plain getter/setter pairs with no checks or copying.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.ListWzProduct;
import com.selvarix.soyoungapp.model.main.AD;
import com.selvarix.soyoungapp.model.main.Banner;
import com.selvarix.soyoungapp.model.main.Citymicro;
import com.selvarix.soyoungapp.model.main.MainEvent;
import com.selvarix.soyoungapp.model.main.MainTool;
import com.selvarix.soyoungapp.model.main.Mission;
import com.selvarix.soyoungapp.model.main.TeamMarrow;
import com.selvarix.soyoungapp.model.main.TodayTopic;
import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, writing an instance out requires every non-null field value,
 * such as AD or the list elements, to be serializable too; otherwise Java serialization throws
 * NotSerializableException.
 */
public class CaseModel implements Serializable{
    private int total;
    /**
     * server_date is kept as a raw string and nothing here parses it.
     */
    private String server_date;
    private AD ad;
    private Banner banner;
    /**
     * Object and list fields stay null until set, so readers must null-check them before use.
     */
    private List<MainTool> tool;
    private Citymicro city_micro;
    private List<MainEvent> event;
    /**
     * has_more is an int, so it reads 0 when never set, and callers cannot tell a missing value
     * from an explicit 0; total and write_calendar_yn behave the same way.
     */
    private int has_more;
    private TeamMarrow team_marrow;
    private Mission mission;
    private int write_calendar_yn;
    private TodayTopic today_topic;
    private Product4Gridview product;
    private List<ListMyteam> tag_list;
    private List<DiaryListModelNew> calendarlist;
    private List<ListWzProduct> wz_product;


    public AD getAd() {
        return ad;
    }




    public Banner getBanner() {
        return banner;
    }



    /**
     * List getters return the stored reference, not a copy, so changing the returned list changes
     * this model.
     */
    public List<DiaryListModelNew> getCalendarlist() {
        return calendarlist;
    }



    public Citymicro getCity_micro() {
        return city_micro;
    }




    public List<MainEvent> getEvent() {
        return event;
    }




    public int getHas_more() {
        return has_more;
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



    public int getTotal() {
        return total;
    }



    public int getWrite_calendar_yn() {
        return write_calendar_yn;
    }



    public List<ListWzProduct> getWz_product() {
        return wz_product;
    }



    /**
     * Setters store their argument as given, null included, with no validation.
     */
    public void setAd(AD ad) {
        this.ad = ad;
    }



    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setCalendarlist(List<DiaryListModelNew> calendarlist) {
        this.calendarlist = calendarlist;
    }



    public void setCity_micro(Citymicro city_micro) {
        this.city_micro = city_micro;
    }



    public void setEvent(List<MainEvent> event) {
        this.event = event;
    }



    public void setHas_more(int has_more) {
        this.has_more = has_more;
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



    /**
     * List setters keep the caller's list itself, so later changes the caller makes show up
     * through the matching getter.
     */
    public void setTool(List<MainTool> tool) {
        this.tool = tool;
    }



    public void setTotal(int total) {
        this.total = total;
    }



    public void setWrite_calendar_yn(int write_calendar_yn) {
        this.write_calendar_yn = write_calendar_yn;
    }



    public void setWz_product(List<ListWzProduct> wz_product) {
        this.wz_product = wz_product;
    }


}
