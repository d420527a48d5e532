/*
 * Pairs a presenter whose parameterless getData loads the project listing with a view that
 * receives a ProjectItemBean or a no-data call.
 */
package com.selvarix.soyoungapp.projecttreasures.main;

import com.selvarix.soyoungapp.projecttreasures.main.base.BasePresenter;
import com.selvarix.soyoungapp.projecttreasures.main.base.BaseView;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;

public interface ProjectTreasuresContract {

    interface Presenter extends BasePresenter {
        void getData();
    }

    interface View extends BaseView<Presenter> {
        void setData(ProjectItemBean bean);
        void noData();
    }
}
