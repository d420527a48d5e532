package com.selvarix.soyoungapp.ui.main.yuehui.project.mode;

import android.view.View;

import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.widget.CityPopView;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.List;

/**
 * 项目 == 右二筛选
 */
public class CityMode implements IMedicalBeantyMode {


    public View               mCommonFilterLl;
    public List<ProvinceListModel>   cityList;
    public CityPopView       mCityPopView;
    public SupportPopupWindow cityPopup;

    public boolean isQuickScreen;

    public CityMode() {

    }
}
