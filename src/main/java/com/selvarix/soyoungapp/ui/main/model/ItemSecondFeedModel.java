/*
 * Groups the lists shown in one second-level feed: products, diaries, doctors, hospitals and
 * brands, with type defaulting to 1.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.ArrayList;
import java.util.List;

public class ItemSecondFeedModel {

    public int type = 1;

    /**
     * Every list here starts empty rather than null, so callers can add to it or iterate it
     * without a null check.
     */
    public List<ProductInfo> productInfoList = new ArrayList<>();

    public List<DiaryListModelNew> diaryList = new ArrayList<>();

    public List<RemarkDocModel> docModelList = new ArrayList<>();

    public List<RemarkHosModel> hosModelList = new ArrayList<>();

    public List<ArrScreen.Brand> brandList = new ArrayList<>();
}
