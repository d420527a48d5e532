/*
 * Callbacks the interest label presenter uses to drive its page: create the picker, show labels
 * and move on.
 */
package com.fenberex.login_module.information;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.login_module.entity.InterestLabelEntity;

import java.util.ArrayList;

public interface UserPoiView extends BaseMvpView {
    void navigateNext();
    void showLabels(ArrayList<InterestLabelEntity> entities);
    void showPicker();
}
