/*
 * Pairs a presenter that loads data for a type string with a view that receives either an
 * OtherItemBean or a no-data call.
 */
package com.selvarix.soyoungapp.projecttreasures.main;

import com.selvarix.soyoungapp.projecttreasures.main.base.BasePresenter;
import com.selvarix.soyoungapp.projecttreasures.main.base.BaseView;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;

public interface DrugsHomeContract {

    interface Presenter extends BasePresenter {
        void getData(String type);
    }

    interface View extends BaseView<Presenter> {
        void setData(OtherItemBean otherBean);
        void noData();
    }
}
