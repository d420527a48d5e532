/*
 * Every method body is empty, so each call returns at once without reading the mode object or
 * changing any state.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.presenter;

import com.selvarix.soyoungapp.ui.yuehui.project.mode.IMedicalBeantyMode;

public class MedicalBeantyRequestImpl implements IMedicalBeantyRequest {
    @Override
    public void getProjectData(IMedicalBeantyMode mode) {

    }

    @Override
    public void getFilterData(IMedicalBeantyMode mode) {

    }

    @Override
    public void getCaseData(IMedicalBeantyMode mode) {

    }
}
