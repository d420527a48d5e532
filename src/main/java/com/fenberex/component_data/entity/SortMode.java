/*
 * Carries the state of one sort/filter control: its tag, popup window, filter view, chosen sort
 * and quick-screen flag, all public and mutable. item1List starts as an empty ArrayList, so it can
 * be added to without a null check.
 */
package com.fenberex.component_data.entity;

import android.view.View;

import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.component_data.listener.IMedicalBeantyMode;

import java.util.ArrayList;
import java.util.List;

public class SortMode implements IMedicalBeantyMode {
    public String tag;

    public SupportPopupWindow sortPop;
    public View mCommonFilterLl;
    /**
     * Starts as "0", not null, so the sort value can be read before any choice is made, unless
     * something assigns null.
     */
    public String sort="0";
    /**
     * Defaults to false until a caller sets it.
     */
    public boolean isQuickScreen;
    //没有城市选项的列表页
    public List<SortFilterModel> item1List = new ArrayList<>();
}
