/*
 * Gathers the sections of one hospital's shop page into a single object. These are hospital info,
 * a tag menu, share texts and links, products, the red-packet list, a live list, questions and
 * answers, hot posts, short comments with their tags, and video entries. Each section is held by
 * its own model type. The class has no methods, so a screen reads the sections it needs directly.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.main.mine.doctor.entity.DiaryTagItemEntity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.HotCaseListBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.LiveListBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.QaBean;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ShortCommentBean;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalInfo;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;

import java.util.List;

/**
 * beauty直播者店实体
 */
public class LivingBeautyShopModel {
    public HospitalInfo hospital_info;
    public List<DiaryTagItemEntity> hotcasmenu1;
    public String share_title;
    public String share_content;
    public String share_img;
    public String share_url;
    public String share_miniprograms_url;
    /**
     * Uses the same paged ProductInfo list model as the hospital product category view.
     */
    public LivingBeautyProductList product_tj;
    /**
     * Holds a RedListModel, which is a count plus a list of RedBagBean entries.
     */
    public RedListModel hospital_code;
    public LiveListBean live_list;
    public QaBean request_answer;
    public LivingBeautyPost hot_post;
    public ShortCommentBean shortPosts;
    public List<ShopBottomShortCommentTagModel> shortPosts_tags;
    public ShInfo sh_info;
    public HotCaseListBean hot_cals;
    public List<VideoModel> project_look_list;
}
