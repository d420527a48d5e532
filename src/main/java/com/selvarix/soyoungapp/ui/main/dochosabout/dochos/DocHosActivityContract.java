/*
 * Defines the three roles of the doctor/hospital list screen: a callback class the model uses to
 * report results, the calls the view makes to the presenter, and the calls the presenter makes
 * back to the view. The callback is an abstract class whose methods all have empty bodies. Each
 * user overrides only the outcomes it handles, and any outcome it does not override does nothing.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.dochos;

import com.fenberex.component_data.entity.ItemCityModel;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.mode.BaseRequestMode;

/**
 * Des:医生医院列表界面接口类
 * 提供Model V Presenter层需要实现的接口
 */
public interface DocHosActivityContract {

    //    Model层向Presenter层提供回调接口
    abstract class IGetDocHosDataCallBack<T> {

        public void onSuccess(T data) {
        }

        public void onSuccess(T data, int successType) {
        }

        public void onError() {
        }
    }

    //    Presenter层需要实现的接口（View调用）
    interface IDocHosPresenter extends BasePresenter {

        /**
         * setProgress decides whether the progress bar is shown before the request goes out.
         */
        void docHosRequest(BaseRequestMode requestMode, boolean setProgress);

        void itemCityRequest();

        void itemCityRequest(String mCityId, String mIsShowDocAndHos);

        void topProjectRequest();

        void rightBtnClickTask();

    }

    //    View需要实现的接口（Presenter调用）
    interface IDocHosView extends BaseView {

        void itemCity(ItemCityModel model);

        void docHosRequestError();

        /**
         * index is the value from the request that produced this data, passed back with it.
         */
        void updateDocHosListView(CalendarDocHosModel model, int index);

        /**
         * The presenter calls this with the number of returned entries only when fewer than four
         * came back.
         */
        void setEmptyView(int listNum);

        void showProgressBar();

        void hideProgressBar();

        void getTopProject(ItemCityModel model);

        void ritghBtnClickTask();
    }

}
