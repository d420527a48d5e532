/*
 * Groups the callbacks of the View that LifeCosmetologyModule supplies to the presenter factory,
 * covering city, page data, list, error, loading and empty states.
 */
package com.fenberex.module_lifecosmetology.mvp.contract;

import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeListBean;

public interface LifeCosmetologyContract   {
 interface View{

     void showCity(ItemCityModel city);

     void showLifeCosmetology(LifeCosmetologyBean data);

     void showList(LifeListBean data);

     void showError(String Msg);

     void showLoading(boolean isShow);

     void showEmpty();
 }

}
