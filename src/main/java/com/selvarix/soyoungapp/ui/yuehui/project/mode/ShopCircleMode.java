/*
 * Carries public fields and no methods for a circle popup: the DistrictBuscircleMode list, the
 * SupportPopupWindow and CirclePopView, a filter view, and a quick-screen flag.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.mode;

import android.view.View;

import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.selvarix.soyoungapp.widget.CirclePopView;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.List;

public class ShopCircleMode implements IMedicalBeantyMode{

    public SupportPopupWindow circlePopup;
    public List<DistrictBuscircleMode> circleList;
    public View mCommonFilterLl;
    public CirclePopView mCirclePopView;
    public boolean isQuickScreen;

}
