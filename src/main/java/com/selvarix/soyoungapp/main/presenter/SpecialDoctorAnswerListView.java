/*
 * Callback the answer-list presenter uses to hand menu info, the latest page of answers and a
 * has-more flag to the screen.
 */
package com.selvarix.soyoungapp.main.presenter;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_ask.bean.ListBean;
import com.selvarix.soyoungapp.model.DoctorAnswerListModel;

import java.util.List;

public interface SpecialDoctorAnswerListView extends BaseMvpView {
    void showAnswerList(List<DoctorAnswerListModel.menuIdInfo> menus, List<ListBean> list, int hasmore);
}
