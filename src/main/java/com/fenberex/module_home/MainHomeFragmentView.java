/*
 * Declares the callbacks through which content is pushed to the main home screen view, such as
 * banners, the hot-search header, tips, notices, labels, tabs and several recommendation lists,
 * each passed as a parsed entity or a plain string.
 */
package com.fenberex.module_home;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_home.entity.GuessLikeInfo;
import com.fenberex.module_home.entity.HomeBannerEntity;
import com.fenberex.module_home.entity.HomeLabelEntity;
import com.fenberex.module_home.entity.HomeMenuLabelEntity;
import com.fenberex.module_home.entity.HomeRecuperateEntity;
import com.fenberex.module_home.entity.HomeSecondFloorEntity;
import com.fenberex.module_home.entity.HomeTabItemEntity;
import com.fenberex.module_home.entity.HomeToFuEntity;

import java.util.ArrayList;

public interface MainHomeFragmentView extends BaseMvpView {

    /**
     * 显示首屏数据
     *
     * @param banners
     */
    void showBanners(ArrayList<HomeBannerEntity> banners);

    /**
     * 显示 hot搜索
     *
     * @param hotSearch
     */
    void showHeaderInfo(String hotSearch,String hotSearchUrl); //header 热搜

    void showTip(String tip);

    void showNotice(String notice);

    void showSecondFloor(HomeSecondFloorEntity entity);

    void showLabels(ArrayList<HomeLabelEntity> labels);

    void showPrompt(String prompt);

    /**
     * Tab items and menu labels use different entity types and arrive through separate calls.
     */
    void showTabs(ArrayList<HomeTabItemEntity> list);

    void showMenuLabels(ArrayList<HomeMenuLabelEntity> labels);

    void showRecuperate(HomeRecuperateEntity homeRecuperate);

    void showToFuList(ArrayList<HomeToFuEntity> toFuList);

    void showGuessLikes(ArrayList<GuessLikeInfo> list);



}
