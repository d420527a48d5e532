package com.selvarix.soyoungapp.ui.diary.view;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.diary.model.DiaryInfoModel;

/**
 * Callback the presenter drives with the diary group info it loaded.
 */
public interface NewDiaryView extends BaseMvpView {
    void notifyView(DiaryInfoModel data);
}
