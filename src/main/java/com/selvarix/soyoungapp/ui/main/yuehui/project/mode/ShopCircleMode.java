package com.selvarix.soyoungapp.ui.main.yuehui.project.mode;

import android.view.View;

import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.selvarix.soyoungapp.widget.CirclePopView;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.List;

/**
 * 项目 == 右三筛选
 */
public class ShopCircleMode implements IMedicalBeantyMode {


    public View               mCommonFilterLl;
    public List<DistrictBuscircleMode> circleList;
    public CirclePopView      mCirclePopView;
    public SupportPopupWindow circlePopup;

    public boolean isQuickScreen;

    public ShopCircleMode() {

    }
}
