/*
 * Holds a list of DistrictBuscircleMode entries together with a SupportPopupWindow, a View and a
 * CirclePopView; every field is public, the object fields start null and isQuickScreen starts
 * false.
 */
package com.fenberex.component_data.entity;

import android.view.View;

import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.component_data.listener.IMedicalBeantyMode;
import com.fenberex.component_data.widget.CirclePopView;

import java.util.List;

public class ShopCircleMode implements IMedicalBeantyMode   {

    public List<DistrictBuscircleMode> circleList;

    public boolean isQuickScreen ;

    public SupportPopupWindow circlePopup;
    public View mCommonFilterLl;
    public CirclePopView mCirclePopView;


}
