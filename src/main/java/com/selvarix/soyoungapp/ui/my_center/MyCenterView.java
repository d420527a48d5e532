/*
 * Callbacks the my-center screen implements. MyCenterPresenter calls setUserData, setHoatView and
 * logout from partGetData, and setListData from getMyCenterData.
 */
package com.selvarix.soyoungapp.ui.my_center;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.userinfo.bean.HotSaleModel;
import com.selvarix.soyoungapp.userinfo.bean.MyHomeModel;

import java.util.List;

public interface MyCenterView extends BaseMvpView {
    void setUserData(MyHomeModel model);

    void setHoatView(List<HotSaleModel> list, String url);

    void setListData(MyHomeModel model);

    void logout(String msg);
}
