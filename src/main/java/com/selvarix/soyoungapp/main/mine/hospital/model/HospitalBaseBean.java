/*
 * Holds the parsed hospital detail response: share texts, hospital info, notice, posts, Q&A, live,
 * cases, videos, doctors, promotions, brand story, recommended products and red packets. Field
 * names match the response keys because fastjson fills public fields by name, so renaming a field
 * drops its data. Nested Serializable classes describe the notice, the doctor section and the
 * red-packet list.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DiaryTagItemEntity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.GoodsListBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.HotCaseListBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.LiveListBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.PostListBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.QaBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ShortCommentBean;
import com.selvarix.soyoungapp.model.ShInfo;
import com.selvarix.soyoungapp.model.VideoModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;

import java.io.Serializable;
import java.util.List;

public class HospitalBaseBean implements BaseMode {
    /**
     * Starts at 1 and keeps that value unless the response supplies errorCode.
     */
    public int errorCode = 1;
    public String errorMsg;
    public String share_title;
    public String share_url;
    public String share_miniprograms_url;
    public String share_img;
    public String share_content;
    public HospitalInfo hospital_info;
    public ShInfo sh_info;
    public HospitalNoticeInfo adInfo;
    public PostListBean hot_post;
    public String pid;
    public String has_homepage;
    public QaBean qa;
    public QaBean request_answer;
    public LiveListBean live_list;
    public HotCaseListBean hot_cals;
    public List<VideoModel> project_look_list;
    public ShortCommentBean shortPosts;
    public List<DiaryTagItemEntity> product_menus;
    public List<ShopBottomShortCommentTagModel> shortPosts_tags;
    public String module_type;//1系统  2:定制
    public EventBean event;//推广位
    /**
     * 品牌故事
     */
    public BrandStory hospital_brand_head;
    /**
     * 推荐的产品
     */
    public GoodsListBean product_tj;

    /**
     * Doctor section. The doctor entries sit in dpdoctor, while total and hasMore arrive as
     * strings.
     */
    public HospitalDoctorBean doctors;

    public HospitalVideoBean hospital_video;

    /**
     * 话题榜
     */
    public List<DiaryTagItemEntity> hotcasmenu1;
    /**
     * 红包
     */
    public RedListBean hospital_code;


    public static class HospitalNoticeInfo implements Serializable {
        public String id;
        public String notice;
    }

    public static class HospitalDoctorBean implements Serializable {

        public String total;
        public String hasMore;//是否有更多,0 没有更多，1 有更多
        public String frame_type;
        public String name;
        public List<HospitalDoctor> dpdoctor;

    }

    /**
     * Wraps a HospitalDoctorBean under the key doctorList.
     */
    public static class DoctorListBean implements Serializable {
        public HospitalDoctorBean doctorList;

    }

    /**
     * count is a separate field from list, so nothing here keeps it equal to list.size().
     */
    public static class RedListBean implements Serializable {
        public int count;
        public List<RedBagBean> list;
    }
}
