/*
 * Groups the callbacks a presenter uses to drive the life-cosmetology screen: cosmetology data,
 * the life list, an empty state, the refresh indicator and the city.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract;

import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.LifeListBean;
import com.selvarix.soyoungapp.ui.main.model.additem.ItemCityModel;

public interface LifeCosmetologyContract {

    interface View{

        void showCosmetology(LifeCosmetologyBean bean);


        void showLifeList(LifeListBean bean);

        void showEmpty();

        void showRefreshState(boolean isShow);

        void showCity(ItemCityModel itemCityModel);


    }

}
