/*
 * Models the data for the life-cosmetology page, which
 * LifeCosmetologyContract.View.showLifeCosmetology receives. It bundles lists of banners, menu
 * entries, videos, brands and other items, along with a yan_xuan block, a keyword and topic info,
 * each with a plain getter and setter. The nested classes describe the list element types, and
 * YanXuanBean reuses BannerBean for its image. All fields start null, or 0 for ints, until a
 * setter or deserialization fills them.
 */
package com.fenberex.module_lifecosmetology.mvp.model;

import com.fenberex.component_data.entity.Tofu;
import com.fenberex.component_data.entity.YueHUiTopInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-null object it reaches is
 * serializable. That includes the List implementations and the Tofu and YueHUiTopInfoModel values.
 */
public class LifeCosmetologyBean implements Serializable {

    /**
     * pgc holds Tofu values and item_list holds MenuModel values, both types declared outside this
     * file.
     */
    private List<Tofu> pgc;
    private List<BannerBean> banner;
    private List<MenuModel> item_list;
    private List<MenuListBean> menu_list;
    /**
     * video, brand, banner and menu_list hold element types declared below in this class.
     */
    private List<VideoBean> video;
    private List<BrandBean> brand;
    private YanXuanBean yan_xuan;
    private String keyword; //搜索关键字
    private YueHUiTopInfoModel topic_info;


    /**
     * Getters return the stored list reference, so a caller that mutates it changes this bean. A
     * missing list reads as null rather than empty.
     */
    public List<Tofu> getPgc() {
        return pgc;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<MenuModel> getItem_list() {
        return item_list;
    }

    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public List<BrandBean> getBrand() {
        return brand;
    }

    /**
     * yan_xuan is a single object, not a list, so it is null when absent.
     */
    public YanXuanBean getYan_xuan() {
        return yan_xuan;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * YueHUiTopInfoModel comes from another package; this bean only stores and returns it.
     */
    public YueHUiTopInfoModel getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(YueHUiTopInfoModel topic_info) {
        this.topic_info = topic_info;
    }

    /**
     * Setters store the passed reference without copying, so later changes to that list show
     * through this bean.
     */
    public void setPgc(List<Tofu> pgc) {
        this.pgc = pgc;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setItem_list(List<MenuModel> item_list) {
        this.item_list = item_list;
    }

    public void setMenu_list(List<MenuListBean> menu_list) {
        this.menu_list = menu_list;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    public void setBrand(List<BrandBean> brand) {
        this.brand = brand;
    }

    public void setYan_xuan(YanXuanBean yan_xuan) {
        this.yan_xuan = yan_xuan;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Banner entry with String fields img, con, ident, order, name, target and type, and two ints,
     * w and h. Because order is a String, sorting on it without parsing compares text, so "10"
     * sorts before "9".
     */
    public static class BannerBean implements Serializable {
        private String img;
        private String con;
        private String ident;
        private String order;
        private String name;
        private String target;
        private String type;
        private int w;
        private int h;
        private String u;

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }

        /**
         * ipx_img and u_ipx are declared mid-class but are ordinary fields with their own getters
         * and setters, separate from img and u.
         */
        private String ipx_img;
        private String u_ipx;

        public String getIpx_img() {
            return ipx_img;
        }

        public void setIpx_img(String ipx_img) {
            this.ipx_img = ipx_img;
        }

        public String getU_ipx() {
            return u_ipx;
        }

        public void setU_ipx(String u_ipx) {
            this.u_ipx = u_ipx;
        }

        public String getImg() {
            return img;
        }

        public String getCon() {
            return con;
        }

        public String getIdent() {
            return ident;
        }

        public String getOrder() {
            return order;
        }

        public String getName() {
            return name;
        }

        public String getTarget() {
            return target;
        }

        public String getType() {
            return type;
        }

        /**
         * w and h are primitives, so a missing value and an explicit 0 look the same.
         */
        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setCon(String con) {
            this.con = con;
        }

        public void setIdent(String ident) {
            this.ident = ident;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setType(String type) {
            this.type = type;
        }

    }


    /**
     * Menu entry with an int id, which reads 0 when absent, and a name.
     */
    public static class MenuListBean implements Serializable{
        private int id;
        private String name;

        /**
         * id is an int, unlike the String ids in VideoBean and BrandBean, so it can never be null.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Video entry where every field, counts and times included, is a String. Comparing view_cnt
     * values numerically needs parsing first, since "100" is less than "99" as text.
     */
    public static class VideoBean implements Serializable{
        private String id;
        private String post_id;
        private String pid;
        private String is_top;
        private String subhead;
        private String video_title;
        private String video_time;
        private String video_img;
        private String video_url;
        private String view_cnt;
        private String view_cnt_str;
        private String upload_time;
        private String status;
        private String update_time;

        public String getId() {
            return id;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getPid() {
            return pid;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getView_cnt() {
            return view_cnt;
        }

        public String getView_cnt_str() {
            return view_cnt_str;
        }

        public String getUpload_time() {
            return upload_time;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        /**
         * Setters assign without checks; an empty string and null are both kept as given.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setView_cnt(String view_cnt) {
            this.view_cnt = view_cnt;
        }

        public void setView_cnt_str(String view_cnt_str) {
            this.view_cnt_str = view_cnt_str;
        }

        public void setUpload_time(String upload_time) {
            this.upload_time = upload_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * Brand entry with an image, title, order, link and two ids, all Strings.
     */
    public static class BrandBean implements Serializable {
        private String img;
        private String title;
        private String order;
        private String channel_id;
        private String hospital_id;
        private String link;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getOrder() {
            return order;
        }

        /**
         * channel_id and hospital_id are Strings, so callers compare these ids by text.
         */
        public String getChannel_id() {
            return channel_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getLink() {
            return link;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }


    /**
     * Pairs a url with a BannerBean, so its image carries every BannerBean field, including w, h
     * and the ipx variants.
     */
    public static class YanXuanBean implements Serializable {
        private String url;
        private BannerBean img;

        public String getUrl() {
            return url;
        }

        public BannerBean getImg() {
            return img;
        }


        public void setUrl(String url) {
            this.url = url;
        }

        public void setImg(BannerBean img) {
            this.img = img;
        }


    }
}
