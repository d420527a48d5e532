/*
 * Bundles live UI objects (a popup, a province list, a popup view and a View) with a boolean flag
 * that starts false; holders share them by reference.
 */
package com.fenberex.component_data.entity;

import android.view.View;

import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.widget.CityPopView;

import java.util.List;

public class CityMode implements IMedicalBeantyMode {

    public SupportPopupWindow cityPopup;
    public List<ProvinceListModel> cityList;
    public CityPopView mCityPopView;
    public View mCommonFilterLl;
    public boolean isQuickScreen;
}
