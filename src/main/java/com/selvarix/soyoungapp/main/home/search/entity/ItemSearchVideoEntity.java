/*
 * One video search result, bound to the card layout that SearchVedioAdapter inflates. It carries
 * post ids, media URLs, counts, duration, author info and tags, plus header and footer flags and
 * text. The setters for the cover image, title, both view counts, duration and user store the
 * value and then notify the binding, so those parts of the card refresh when they change. The
 * other setters only store the value, so changes to those fields appear only after the entity is
 * set on the binding again.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.ui.yuehui.model.UserInfo;

public class ItemSearchVideoEntity extends BaseObservable implements BaseMode {
    /**
     * These observable wrappers update the bound view by themselves when set, with no
     * notifyPropertyChanged call needed.
     */
    public ObservableBoolean isHeader = new ObservableBoolean(false);
    public ObservableField<String> headerString = new ObservableField<>();

    public ObservableBoolean isFooter = new ObservableBoolean(false);
    public ObservableField<String> fooferString = new ObservableField<>();
    private String is_favor;
    private String post_id;
    private String post_type;
    private String post_video_img;
    private String post_video_url;
    private UserInfo user;
    private String title;
    private String up_cnt;
    private String videoDuration;
    private String view_cnt;
    private String view_cnt_str;
    /**
     * Public and initialized, so it is never null unless it is replaced. It has no setter, so
     * callers fill it in place, and each add raises a list change event.
     */
    public ObservableArrayList<TagsBean> tags = new ObservableArrayList<>();

    public String getIs_favor() {
        return is_favor;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    @Bindable
    public String getPost_video_img() {
        return post_video_img;
    }

    public String getPost_video_url() {
        return post_video_url;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public String getUp_cnt() {
        return up_cnt;
    }

    @Bindable
    public String getView_cnt() {
        return view_cnt;
    }

    @Bindable
    public String getView_cnt_str() {
        return view_cnt_str;
    }

    public void setIs_favor(String is_favor) {
        this.is_favor = is_favor;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setPost_video_img(String post_video_img) {
        this.post_video_img = post_video_img;

        notifyPropertyChanged(109);

    }

    public void setPost_video_url(String post_video_url) {
        this.post_video_url = post_video_url;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(104);
    }

    public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
    }


    public void setView_cnt(String view_cnt) {
        this.view_cnt = view_cnt;
        notifyPropertyChanged(70);
    }

    public void setView_cnt_str(String view_cnt_str) {
        this.view_cnt_str = view_cnt_str;
        notifyPropertyChanged(74);
    }

    @Bindable
    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
        notifyPropertyChanged(59);
    }

    @Bindable
    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
        notifyPropertyChanged(120);
    }

    /**
     * A tag of a video result. Its setters do not notify, so changed tag text appears only after
     * the tag is bound again.
     */
    public static class TagsBean extends BaseObservable implements BaseMode {
        public String tag_id;
        public String tag_name;
        public String tag_type;

        public String getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getTag_type() {
            return tag_type;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setTag_type(String tag_type) {
            this.tag_type = tag_type;
        }
    }
}
