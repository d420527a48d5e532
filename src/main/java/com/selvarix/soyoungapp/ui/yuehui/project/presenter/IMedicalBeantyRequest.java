/*
 * Contract for three data requests (project, filter and case), each driven by a mode object.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.presenter;

import com.selvarix.soyoungapp.ui.yuehui.project.mode.IMedicalBeantyMode;

public interface IMedicalBeantyRequest {
     void getProjectData(IMedicalBeantyMode mode);

     void getFilterData(IMedicalBeantyMode mode);

     void getCaseData(IMedicalBeantyMode mode);
}
