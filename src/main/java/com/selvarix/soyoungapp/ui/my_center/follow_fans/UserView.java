/*
 * Callback for the follow user list: it receives one page of users and the server's has_more flag.
 */
package com.selvarix.soyoungapp.ui.my_center.follow_fans;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.User_info;

import java.util.List;

public interface UserView extends BaseMvpView {
    void notifyView(List<User_info> mUserInfoList, int has_more);
}
