/*
 * Declares what a filter pop-up must offer. It has one show method per panel (sort, city, circle,
 * project, filter, default), each given the current IMedicalBeantyMode, and dismissPop to close
 * whatever is open. The last two methods take a target LinearLayout or RecyclerView, the
 * FilterBean or ScreenModel data to put in it (with the checked id for the list), and a
 * QuickScreenBtnClick that receives tag styling requests.
 */
package com.fenberex.component_data.listener;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.fenberex.component_data.entity.FilterBean;
import com.fenberex.component_data.entity.ScreenModel;

import java.util.List;

public interface  IMedicalBeantyPop {
    void showSortMode(IMedicalBeantyMode iMedicalBeantyMode);
    /**
     * sortItemId is the only extra argument any show method takes besides the mode.
     */
    void showCityMode(IMedicalBeantyMode iMedicalBeantyMode, String sortItemId);
    void showCircleMode(IMedicalBeantyMode iMedicalBeantyMode);
    void showProjectMode(IMedicalBeantyMode iMedicalBeantyMode);
    void showFilterMode(IMedicalBeantyMode iMedicalBeantyMode);
    void showDefaultMode(IMedicalBeantyMode iMedicalBeantyMode);
    void dismissPop();
    void showFilterItems(LinearLayout linearLayout, FilterBean filterBean, QuickScreenBtnClick quickScreenBtnClick);
    void showScreenList(RecyclerView filterMenu, List<ScreenModel> screenModels, String checkedId, QuickScreenBtnClick quickScreenBtnClick);
}
