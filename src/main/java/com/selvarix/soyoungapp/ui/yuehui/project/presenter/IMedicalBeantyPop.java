/*
 * Contract for building quick-screen and filter button rows into LinearLayouts, and for showing
 * the project, circle, sort, filter and city pop-ups from a mode object. Button presses go back
 * through QuickScreenBtnClick.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.presenter;

import android.widget.LinearLayout;

import com.fenberex.component_data.entity.FilterBean;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;
import com.selvarix.soyoungapp.ui.yuehui.project.mode.IMedicalBeantyMode;

import java.util.List;

public interface IMedicalBeantyPop {

     /**
      * The listener passed here receives the background-switch calls for the quick-screen buttons
      * by index.
      */
     void setProductQuickScreen(LinearLayout pop, List<ScreenModel> views, String filterKey, QuickScreenBtnClick lisener);

     void setFilterOut(LinearLayout mode, FilterBean filter, QuickScreenBtnClick lisener);

     void showProjectPop(IMedicalBeantyMode mode);

     void showCirclePop(IMedicalBeantyMode mode);

     void showSortPop(IMedicalBeantyMode mode);

     void showFilterPop(IMedicalBeantyMode mode);

     void onDestory();

    void showCityPop(IMedicalBeantyMode mode);
}
