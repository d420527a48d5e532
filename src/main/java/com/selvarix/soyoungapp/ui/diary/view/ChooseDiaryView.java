package com.selvarix.soyoungapp.ui.diary.view;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryListModel;

/**
 * Callback the presenter drives with one page of the user's diaries.
 */
public interface ChooseDiaryView extends BaseMvpView {
    void notifyView(NewDiaryListModel entity);
}
