/*
 * Data holder for a post detail response: the post, its tags, content blocks, related items,
 * reviews, replies, diary calendar, products and favouriting users, plus error fields and several
 * string flags. Part of it is private behind getters and setters and part is public and read
 * directly. There is no logic beyond plain field access.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.AdvertisementBean;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DiagnosisModel;
import com.fenberex.component_data.entity.OrderProductRewardModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.model.v4.Favorites_user;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.main.model.ContentNewModel;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryList;
import com.selvarix.soyoungapp.ui.main.model.RemarkHotList;

import java.util.List;

public class BeautyContentModel {
    /**
     * The post itself; null until setPost is called or the field is otherwise filled.
     */
    private BeautyPostModel post;
    private List<BeautyTagModel> tag;
    /**
     * content and content_new are separate lists of different element types, each with its own
     * accessors.
     */
    private List<ContentModel> content;
    private List<ContentNewModel> content_new;
    /**
     * No list here is pre-created, so each stays null when absent from the data.
     */
    private List<CommonItem> items;
    private RemarkHotList dianping;
    /**
     * dianping and dianping_new share the RemarkHotList type but are separate fields.
     */
    private RemarkHotList dianping_new;
    private List<ReplyModel> reply;
    /**
     * reply_top is kept apart from reply but uses the same element type.
     */
    private List<ReplyModel> reply_top;

    public List<CommonItem> getItems() {
        return items;
    }
    public List<ReplyModel> getReply_top() {
        return reply_top;
    }

    public List<ReplyModel> getReply() {
        return reply;
    }
    /**
     * Returns the calendar field declared further down with the other private fields.
     */
    public List<NewDiaryList> getCalendar() {
        return calendar;
    }
    public RemarkHotList getDianping() {
        return dianping;
    }

    public RemarkHotList getDianping_new() {
        return dianping_new;
    }

    public List<Favorites_user> getFavorites_user() {
        return favorites_user;
    }

    public void setFavorites_user(List<Favorites_user> favorites_user) {
        this.favorites_user = favorites_user;
    }

    /**
     * These private fields are declared after some of their accessors; each has a getter and a
     * setter.
     */
    private List<Favorites_user> favorites_user;
    private List<NewDiaryList> calendar;
    private List<ProductInfo> product;
    private String errorCode;
    private String errorMsg;
    /**
     * display_report and has_more are ints, unlike the string flags elsewhere in the class.
     */
    private int display_report;
    private int has_more;
    private String forbid_content;


    public String getForbid_content() {
        return forbid_content;
    }

    public void setForbid_content(String forbid_content) {
        this.forbid_content = forbid_content;
    }

    /**
     * The public fields below have no accessors, so callers read and write them directly.
     */
    public List<ReplyModel> reply_shensu;
    /**
     * Same element type as the list in BeautyContentRecommondPostModel.
     */
    public List<DiscoverMainModel.ResponseDataBean.DataBean> recommend_post;
    public String title;

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public RewardModel reward;//悬赏信息

    public String can_complain;//是否能关闭申诉 0否 1是

    public AdvertisementBean yunying_adpic;
    public DiagnosisModel diagnosis_info;
    /**
     * diagnosis_yn and comment_yn are kept as strings, like meng_ceng_big_pic_yn.
     */
    public String diagnosis_yn;
    public String comment_yn;
    public String rich_image;
    public String meng_ceng_big_pic_yn;//是否将大图 置顶 1是 0否
    public String comment_notice ;
    public Question_Info question_info;//提問

    public PostUser user;

    public List<ContentNewModel> getContent_new() {
        return content_new;
    }

    public void setContent_new(List<ContentNewModel> content_new) {
        this.content_new = content_new;
    }

    /**
     * product_comment is public even though it sits among accessor pairs.
     */
    public OrderProductRewardModel product_comment;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getDisplay_report() {
        return display_report;
    }

    public void setDisplay_report(int display_report) {
        this.display_report = display_report;
    }

    public void setItems(List<CommonItem> items) {
        this.items = items;
    }

    public void setCalendar(List<NewDiaryList> calendar) {
        this.calendar = calendar;
    }

    public   void  setProduct(List<ProductInfo> product) {
        this.product = product;
    }

    public void setReply(List<ReplyModel> reply) {
        this.reply = reply;
    }

    public void setDianping(RemarkHotList dianping) {
        this.dianping = dianping;
    }

    public void setDianping_new(RemarkHotList dianping_new) {
        this.dianping_new = dianping_new;
    }

    public void setReply_top(List<ReplyModel> reply_top) {
        this.reply_top = reply_top;
    }

    public List<ProductInfo> getProduct() {
        return product;
    }

    public BeautyPostModel getPost() {
        return post;
    }

    public void setPost(BeautyPostModel post) {
        this.post = post;
    }

    public List<BeautyTagModel> getTag() {
        return tag;
    }

    public void setTag(List<BeautyTagModel> tag) {
        this.tag = tag;
    }

    public List<ContentModel> getContent() {
        return content;
    }

    public void setContent(List<ContentModel> content) {
        this.content = content;
    }

}
