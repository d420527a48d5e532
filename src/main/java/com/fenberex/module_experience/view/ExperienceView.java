/*
 * View contract that receives a raw response string through showData.
 */
package com.fenberex.module_experience.view;

import com.fenberex.common.mvp.view.BaseMvpView;

public interface ExperienceView extends BaseMvpView {

    void showData(String response);
}
