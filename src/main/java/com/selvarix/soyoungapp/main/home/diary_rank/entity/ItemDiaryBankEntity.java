/*
 * One ranked diary entry, observable so that data binding can refresh the views bound to it. Every
 * getter is @Bindable, but only the setters for title, calendarlistbannerurl and backgroundcolor
 * call notifyPropertyChanged. Changing any other field, whether through its setter or by writing
 * the public field directly, updates no bound view until that view is bound again.
 */
package com.selvarix.soyoungapp.main.home.diary_rank.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

public class ItemDiaryBankEntity extends BaseObservable implements Serializable {

    /**
     * The fields are public, so writing one directly also skips change notification.
     */
    public String id;
    public String title;
    public String bannerfileurl;
    public String calendarlistbannerurl;
    public String createdate;
    public String backgroundcolor;
    public String sharetitle;
    public String sharecontent;
    public String shareimgfileurl;
    public String groupids;

    @Bindable
    public String getId() {
        return id;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public String getBannerfileurl() {
        return bannerfileurl;
    }

    @Bindable
    public String getCalendarlistbannerurl() {
        return calendarlistbannerurl;
    }

    @Bindable
    public String getCreatedate() {
        return createdate;
    }

    @Bindable
    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    @Bindable
    public String getSharetitle() {
        return sharetitle;
    }

    @Bindable
    public String getSharecontent() {
        return sharecontent;
    }

    @Bindable
    public String getShareimgfileurl() {
        return shareimgfileurl;
    }

    @Bindable
    public String getGroupids() {
        return groupids;
    }

    /**
     * Stores the value without notifying, so a view bound to id keeps showing the old value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
        // notifyPropertyChanged takes a generated binding field id, so this literal must stay
        // equal to the id generated for the title property, or a different binding gets refreshed.
        notifyPropertyChanged(104);
    }

    public void setBannerfileurl(String bannerfileurl) {
        this.bannerfileurl = bannerfileurl;
    }

    public void setCalendarlistbannerurl(String calendarlistbannerurl) {
        this.calendarlistbannerurl = calendarlistbannerurl;
        // The same rule as in setTitle applies: the literal must match the id generated for this
        // property.
        notifyPropertyChanged(99);
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
        // The same rule applies: the literal must match the id generated for backgroundcolor.
        notifyPropertyChanged(73);
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public void setShareimgfileurl(String shareimgfileurl) {
        this.shareimgfileurl = shareimgfileurl;
    }

    public void setGroupids(String groupids) {
        this.groupids = groupids;
    }
}
