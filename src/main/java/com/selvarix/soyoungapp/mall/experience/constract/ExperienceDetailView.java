/*
 * Callback contract through which the detail presenter hands the parsed activity response to the
 * screen.
 */
package com.selvarix.soyoungapp.mall.experience.constract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.mall.experience.model.FreeActivityInfo;

public interface ExperienceDetailView extends BaseMvpView {
    void onSuccess(FreeActivityInfo freeActivityInfo);
}
