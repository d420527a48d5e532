/*
 * Callbacks a filter pop-up sends back. Selection methods carry the chosen values (city, circle
 * codes, sort position), and a separate dismiss method exists for each panel.
 */
package com.fenberex.component_data.listener;

public interface IMedicalBeantyPopView {
    void onCitySelect(IMedicalBeantyMode iMedicalBeantyMode, String cityId, String cityName);

    void onCircleSelect(IMedicalBeantyMode iMedicalBeantyMode, String firstCode, String secondCode,String qun_type,String cat_id,String distance);

    void onFilterGet(IMedicalBeantyMode iMedicalBeantyMode);

    void onDefaultSelect();

    void onSortSelect(int pos);

    void onFilterDismiss();

    void onProjectDismiss();

    void onCircleDismiss();

    void onSortPopDismiss();

    void onCityPopDismiss();
}
