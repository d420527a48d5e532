/*
 * Carries one response of diary posts. It holds error fields, a page of DiaryModelList entries
 * with has_more, a DiaryCalendarModel info block, hot products, an advertisement and a nested
 * share block. Public fields are read directly, while the private ones go through their accessors.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.AdvertisementBean;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.ProductInfo;

import java.io.Serializable;
import java.util.List;

public class GetRecoverPostNewModel {

    public String errorCode;
    public String errorMsg;

    public String resultStr;
    public String rich_image;
    public String can_complain;
    public DiaryShareMagaMode pictorial;
    public List<ProductInfo> hospital_hot_product_list;
    public AdvertisementBean yunying_adpic;
    public String left_total;
    /**
     * timestamp is a boxed Long, so it can be null, and unboxing it without a check throws
     * NullPointerException.
     */
    public Long timestamp;
    private int has_more;

    private DiaryCalendarModel info;
    private List<DiaryModelList> list;
    private OtherGroupModel other_group;
    private String pub_diary_yn;

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public DiaryCalendarModel getInfo() {
        return info;
    }

    public void setInfo(DiaryCalendarModel info) {
        this.info = info;
    }

    public List<DiaryModelList> getList() {
        return list;
    }

    public void setList(List<DiaryModelList> list) {
        this.list = list;
    }

    public OtherGroupModel getOther_group() {
        return other_group;
    }

    public void setOther_group(OtherGroupModel other_group) {
        this.other_group = other_group;
    }

    public String getPub_diary_yn() {
        return pub_diary_yn;
    }

    public void setPub_diary_yn(String pub_diary_yn) {
        this.pub_diary_yn = pub_diary_yn;
    }

    /**
     * The nested share block is static, so it holds no reference to an outer instance. It
     * implements Serializable although the outer class does not, so it can be serialized on its
     * own.
     */
    public static class DiaryShareMagaMode implements Serializable {
        public String content;
        public String beforeImageURL;
        public String afterImageURL;
        public String browseCount;
    }
}
