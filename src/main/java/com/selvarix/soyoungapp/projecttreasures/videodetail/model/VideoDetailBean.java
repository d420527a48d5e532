/*
 * Holds the video detail answer as one object whose parts are nested records: post, video, author,
 * item, product and share data, plus tags and three reply lists. Every scalar field is a string
 * kept as received, counts and flags included, so any arithmetic or yes-no test needs parsing or a
 * text comparison by the caller. None of these classes implements Serializable, so the object
 * cannot go into an Intent or Bundle as one Serializable extra. Parts absent from the answer stay
 * null.
 */
package com.selvarix.soyoungapp.projecttreasures.videodetail.model;

import com.fenberex.component_data.entity.Tag;
import com.selvarix.soyoungapp.model.ReplyModel;
import java.util.List;

/**
 * The video detail page (responseData of the video detail request): the post, its video, author,
 * linked item and product, counts, share data and one page of replies.
 */
public class VideoDetailBean {
    private String post_id;
    /**
     * The comment count is text; code that shows or changes it must parse it and store it back as
     * text.
     */
    private String comment_count;
    /**
     * This is text, so tests for more pages compare strings; it is null when the answer leaves it
     * out.
     */
    private String has_more;
    /**
     * is_collection and is_favor are separate text flags; setting one does not touch the other or
     * any count.
     */
    private String is_collection;
    private String is_favor;
    /**
     * The like count is text and is not tied to is_favor, so a local like toggle must update both
     * fields itself.
     */
    private String up_cnt;
    /**
     * Each nested part is null when absent, so every getter result needs a null check before its
     * fields are read.
     */
    private ShareInfoBean share_info;
    private PostInfoBean post_info;
    private VideoInfoBean video_info;
    private UserInfoBean user_info;
    private ItemInfoBean item_info;
    private ProductInfoBean product_info;
    /**
     * Tag comes from a shared data module; the list is stored as passed and may be null.
     */
    private List<Tag> tags;
    /**
     * The three reply lists share the ReplyModel type but are kept apart; nothing here merges,
     * orders or removes duplicates across them, and each may be null.
     */
    private List<ReplyModel> replyList;
    private List<ReplyModel> replyTop;
    private List<ReplyModel> shensuList;
    /**
     * Unlike the other top-level fields, this one is public and has a getter but no setter, so
     * code sets it by assigning the field.
     */
    public String video_type;

    public String getVideo_type() {
        return video_type;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getHas_more() {
        return has_more;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getIs_favor() {
        return is_favor;
    }

    public void setIs_favor(String is_favor) {
        this.is_favor = is_favor;
    }

    public String getUp_cnt() {
        return up_cnt;
    }

    public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    public PostInfoBean getPost_info() {
        return post_info;
    }

    public void setPost_info(PostInfoBean post_info) {
        this.post_info = post_info;
    }

    public VideoInfoBean getVideo_info() {
        return video_info;
    }

    public void setVideo_info(VideoInfoBean video_info) {
        this.video_info = video_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public ItemInfoBean getItem_info() {
        return item_info;
    }

    public void setItem_info(ItemInfoBean item_info) {
        this.item_info = item_info;
    }

    public ProductInfoBean getProduct_info() {
        return product_info;
    }

    public void setProduct_info(ProductInfoBean product_info) {
        this.product_info = product_info;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<ReplyModel> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyModel> replyList) {
        this.replyList = replyList;
    }

    public List<ReplyModel> getReplyTop() {
        return replyTop;
    }

    public void setReplyTop(List<ReplyModel> replyTop) {
        this.replyTop = replyTop;
    }

    public List<ReplyModel> getShensuList() {
        return shensuList;
    }

    public void setShensuList(List<ReplyModel> shensuList) {
        this.shensuList = shensuList;
    }

    /**
     * What a share of the video sends.
     */
    public static class ShareInfoBean {
        /**
         * All share texts are stored unchanged; empty or null values are passed on as they are,
         * with no fallback here.
         */
        private String share_title;
        private String share_desc;
        private String share_url;
        private String shareImage;
        private String share_item_desc;
        private String share_timeline_content;

        public String getShare_title() {
                return share_title;
        }

        public void setShare_title(String share_title) {
                this.share_title = share_title;
        }

        public String getShare_desc() {
                return share_desc;
        }

        public void setShare_desc(String share_desc) {
                this.share_desc = share_desc;
        }

        public String getShare_url() {
                return share_url;
        }

        public void setShare_url(String share_url) {
                this.share_url = share_url;
        }

        public String getShareImage() {
                return shareImage;
        }

        public void setShareImage(String shareImage) {
                this.shareImage = shareImage;
        }

        public String getShare_item_desc() {
                return share_item_desc;
        }

        public void setShare_item_desc(String share_item_desc) {
                this.share_item_desc = share_item_desc;
        }

        public String getShare_timeline_content() {
                return share_timeline_content;
        }

        public void setShare_timeline_content(String share_timeline_content) {
                this.share_timeline_content = share_timeline_content;
        }
    }

    /**
     * The post: title, date and view counts.
     */
    public static class PostInfoBean {
        private String title;
        /**
         * The date is text in whatever form it arrived; nothing here parses it.
         */
        private String post_date;
        /**
         * view_count and view_count_cnt are two separate text fields; nothing here keeps them in
         * step, so a display must pick one.
         */
        private String view_count;
        private String view_count_cnt;

        public String getTitle() {
                return title;
        }

        public void setTitle(String title) {
                this.title = title;
        }

        public String getPost_date() {
                return post_date;
        }

        public void setPost_date(String post_date) {
                this.post_date = post_date;
        }

        public String getView_count() {
                return view_count;
        }

        public void setView_count(String view_count) {
                this.view_count = view_count;
        }

        public String getView_count_cnt() {
                return view_count_cnt;
        }

        public void setView_count_cnt(String view_count_cnt) {
                this.view_count_cnt = view_count_cnt;
        }
    }

    /**
     * The video: cover, address and duration.
     */
    public static class VideoInfoBean {
        private String video_cover;
        /**
         * The video address may be null or empty; the bean does not check it before playback code
         * reads it.
         */
        private String video_url;
        /**
         * The duration is text with no unit fixed by this class; a player or label must parse it
         * and handle null or non-numeric input.
         */
        private String video_duration;

        public String getVideo_cover() {
                return video_cover;
        }

        public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
        }

        public String getVideo_url() {
                return video_url;
        }

        public void setVideo_url(String video_url) {
                this.video_url = video_url;
        }

        public String getVideo_duration() {
                return video_duration;
        }

        public void setVideo_duration(String video_duration) {
                this.video_duration = video_duration;
        }
    }

    /**
     * The author. certified_type 2 is an institution, 3 a doctor; is_follow is "1" when followed.
     */
    public static class UserInfoBean {
        /**
         * uid is text and null when unset.
         */
        private String uid;
        private String user_name;
        private String avatar_url;
        /**
         * certified_id is text held apart from uid; nothing here ties the two together.
         */
        private String certified_id;
        /**
         * These are compared as text, so "2" and "3" match only exact strings; null or any other
         * value is neither an institution nor a doctor.
         */
        private String certified_type;
        /**
         * Setting this only changes the string; nothing here sends the change anywhere.
         */
        private String is_follow;
        /**
         * is_authen is a separate text flag from certified_type; the two are not checked against
         * each other.
         */
        private String is_authen;
        /**
         * This is the author's hospital name; ProductInfoBean keeps its own hospital_name, and the
         * two are not linked.
         */
        private String hospital_name;

        public String getUid() {
                return uid;
        }

        public void setUid(String uid) {
                this.uid = uid;
        }

        public String getUser_name() {
                return user_name;
        }

        public void setUser_name(String user_name) {
                this.user_name = user_name;
        }

        public String getAvatar_url() {
                return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
        }

        public String getCertified_id() {
                return certified_id;
        }

        public void setCertified_id(String certified_id) {
                this.certified_id = certified_id;
        }

        public String getCertified_type() {
                return certified_type;
        }

        public void setCertified_type(String certified_type) {
                this.certified_type = certified_type;
        }

        public String getIs_follow() {
                return is_follow;
        }

        public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
        }

        public String getIs_authen() {
                return is_authen;
        }

        public void setIs_authen(String is_authen) {
                this.is_authen = is_authen;
        }

        public String getHospital_name() {
                return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
                this.hospital_name = hospital_name;
        }
    }

    /**
     * The project item the video is about.
     */
    public static class ItemInfoBean {
        /**
         * item_id is text and may be null; item_image is a picture reference in the same raw form.
         */
        private String item_id;
        private String item_name;
        private String item_image;
        /**
         * The level is text; callers compare or parse it themselves, and null is possible.
         */
        private String item_level;

        public String getItem_id() {
                return item_id;
        }

        public void setItem_id(String item_id) {
                this.item_id = item_id;
        }

        public String getItem_name() {
                return item_name;
        }

        public void setItem_name(String item_name) {
                this.item_name = item_name;
        }

        public String getItem_image() {
                return item_image;
        }

        public void setItem_image(String item_image) {
                this.item_image = item_image;
        }

        public String getItem_level() {
                return item_level;
        }

        public void setItem_level(String item_level) {
                this.item_level = item_level;
        }
    }

    /**
     * The product linked to the video.
     */
    public static class ProductInfoBean {
        /**
         * pid is the product's id as text; nothing here checks that it is present.
         */
        private String pid;
        private String pname;
        private String p_image;
        /**
         * The order count is text, so sorting or summing by it needs parsing.
         */
        private String order_num;
        /**
         * The three prices are separate text fields in the form received; choosing between them
         * and any numeric formatting is left to callers.
         */
        private String price_origin;
        private String price_online;
        private String vip_price_online;
        /**
         * is_vip is a text flag, so compare it as a string.
         */
        private String is_vip;
        /**
         * doctor_name and hospital_name are public with no accessors, unlike the other product
         * fields, so code reads and writes them directly.
         */
        public String doctor_name;
        public String hospital_name;

        public String getPid() {
                return pid;
        }

        public void setPid(String pid) {
                this.pid = pid;
        }

        public String getPname() {
                return pname;
        }

        public void setPname(String pname) {
                this.pname = pname;
        }

        public String getP_image() {
                return p_image;
        }

        public void setP_image(String p_image) {
                this.p_image = p_image;
        }

        public String getOrder_num() {
                return order_num;
        }

        public void setOrder_num(String order_num) {
                this.order_num = order_num;
        }

        public String getPrice_origin() {
                return price_origin;
        }

        public void setPrice_origin(String price_origin) {
                this.price_origin = price_origin;
        }

        public String getPrice_online() {
                return price_online;
        }

        public void setPrice_online(String price_online) {
                this.price_online = price_online;
        }

        public String getVip_price_online() {
                return vip_price_online;
        }

        public void setVip_price_online(String vip_price_online) {
                this.vip_price_online = vip_price_online;
        }

        public String getIs_vip() {
                return is_vip;
        }

        public void setIs_vip(String is_vip) {
                this.is_vip = is_vip;
        }
    }
}
