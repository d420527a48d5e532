/*
 * Callback that FansPresenter uses to hand one page of users and its has-more flag to the screen.
 */
package com.selvarix.soyoungapp.ui.my_center.follow_fans;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.User_info;

import java.util.List;

public interface FansView extends BaseMvpView {
    void notifyView(List<User_info> userInfo, int hasMore);
}
