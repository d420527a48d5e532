/*
 * Carries public fields and no methods for a city popup: the ProvinceListModel list, the
 * CityPopView and SupportPopupWindow that show it, a filter view, and a quick-screen flag.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.mode;

import android.view.View;

import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.widget.CityPopView;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.List;

public class CityMode  implements IMedicalBeantyMode{

    public  CityPopView mCityPopView;
    public List<ProvinceListModel> cityList;
    public SupportPopupWindow cityPopup;
    public  View mCommonFilterLl;
    public boolean isQuickScreen;

}
