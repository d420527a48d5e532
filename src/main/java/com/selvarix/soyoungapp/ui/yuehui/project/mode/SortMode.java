/*
 * Holds sort state: the popup, the sort value as a string, a tag, SortFilterModel options and a
 * filter view.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.mode;

import android.view.View;

import com.fenberex.component_data.entity.SortFilterModel;
import com.fenberex.common.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SortMode implements IMedicalBeantyMode {

    public SupportPopupWindow sortPop;
    /**
     * sort starts as "0" and item1List starts empty, so neither is null.
     */
    public String sort = "0";
    public String tag;
    public List<SortFilterModel> item1List = new ArrayList<>();
    public View mCommonFilterLl;
    public boolean isQuickScreen;


}
