/*
 * Callbacks through which popup windows report a chosen filter, sort index, city or circle,
 * carrying the mode and ids picked, and separately report each popup's dismissal.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.view;

import com.selvarix.soyoungapp.ui.yuehui.project.mode.IMedicalBeantyMode;

/*
 * popuwindow的回调
 */
public interface IMedicalBeantyPopView  {
    void onFilterGet(IMedicalBeantyMode iMedicalBeantyMode);

    void onSortSelect(int index);

    void onCitySelect(IMedicalBeantyMode iMedicalBeantyMode,String cityId,String cityName);

    void onCircleSelect(IMedicalBeantyMode iMedicalBeantyModel,String topProvinceId,String topCityId,String topId,String bottomId,String bottomTopId);

    void onDefaultSelect();//popuwindow无选中的点击调用

    void onFilterDismiss();

    void onSortPopDismiss();

    void onCityPopDismiss();

    void onCircleDismiss();

    void onProjectDismiss();

}
