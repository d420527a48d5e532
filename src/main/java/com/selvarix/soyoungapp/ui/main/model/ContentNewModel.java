/*
 * Holds one content block whose kind is named by type. Fields for every kind sit side by side, and
 * nothing in the class ties a type value to the fields that are filled, so readers must check each
 * field they use for null.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.module_ask.bean.ListBean;
import com.selvarix.soyoungapp.menuui.project.bean.DiscoverCircleBean;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

public class ContentNewModel {
    /**
     * 内容类型
     *              missing_data 补充资料
     *              invite 组队
     *              yuehui 约伴
     *              team 团购
     *          gonglve 项目贴
     *          is_cover_image 是否是封面图
     *          audio 是否有音频
     *              img 图片帖
     *              drop_img_tip 可将图片拖动来进行排序，拖动完成后会自动保存新顺序-
     */
    public String type;
    /**
     * Flags such as video_yn, img_yn and is_cover_image are stored as strings, and this class
     * never parses or compares them.
     */
    public String title       ;
    public String img_str     ;
    public String raw_video   ;
    public String video_yn    ;
    public String raw_text    ;
    public String img_yn      ;
    public String img_desc    ;
    public String is_cover_image    ;
    public LiveContentModel live;
    public Post post;
    public Img topic;
    public DiscoverCircleBean circle;
    public RemarkDocModel doctor;
    public RemarkHosModel hospital;
    private DiaryListModelNew diary;

    public ProductInfo getProduct() {
        return product;
    }

    public void setProduct(ProductInfo product) {
        this.product = product;
    }

    /**
     * product, diary and html are private and reached only through accessors, while the other
     * fields are public; both kinds are set and read as given, with no checks.
     */
    private ProductInfo product;

    public DiaryListModelNew getDiary() {
        return diary;
    }

    public void setDiary(DiaryListModelNew diary) {
        this.diary = diary;
    }

    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public ListBean.AnswerInfoBean.AudioBean audio;


}
