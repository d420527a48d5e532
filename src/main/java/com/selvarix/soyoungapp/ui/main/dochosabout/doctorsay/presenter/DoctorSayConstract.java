/*
 * Groups the contract between the doctor-feed screen, its presenter and the model: the presenter
 * asks for pages, the view receives tabs, pages, banner data and loading states, and the callback
 * carries model results back to the presenter.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.model.BeautyTagModel;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.ArrayList;
import java.util.List;

public interface DoctorSayConstract {
    interface DoctorSayMainPresenter extends BasePresenter{
        /**
         * @param baseID 唯一标示
         * @param isRotory true:首次请求（生成Tab与Fragment），false:刷新或加载更多请求
         * @param isCanLoading 是否显示等待加载动画
         * @param offset 从哪一条数据开始
         * @param limit 一页加载条数
         */
        void doctorMainRequest(CommonUniqueId baseID, boolean isRotory, boolean isCanLoading, int offset, int limit, String tagId);
    }

    interface IDoctorSayMainView extends BaseView {
        void getRefreshData(List<DoctorMainBeanMode.ContentMode> data, boolean hasMore);
        /**
         * index here is the offset the request was made with; getRefreshData is used instead when
         * that offset is 0.
         */
        void getLoadData(List<DoctorMainBeanMode.ContentMode> data, int index, boolean hasMore);
        void loading();
        void loadingScccess();
        void getDataError();
        void initRequest();
        void refreshComple();
        void genTabTag(List<BeautyTagModel> tagList, ArrayList<String> listName);
        //添加分页Fragment
        void genFragmentList(List<DoctorMainBeanMode.ContentMode> data, int index, boolean hasMore);
        //轮播图
        void genTopViewPager(List<DoctorMainBeanMode.TopDoctor> doctors);
    }

    /**
     * Both methods have empty bodies, so a subclass overrides only the outcomes it needs;
     * onSuccess also receives the offset the request was sent with.
     */
    abstract class DoctorSayCallBack<T> {
        public void onSuccess(T result, int index) {}
        public void onError() {}
    }
}
