/*
 * Two callbacks for a parsed profile header; the presenter calls one or the other for flag 1 or 2.
 */
package com.selvarix.soyoungapp.ui.my_center.profile;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;

public interface UserProfileView extends BaseMvpView {
    void doRefreshNotifyView(AllTitle allTitle);

    void nofityMainUserProflie(AllTitle allTitle);
}
