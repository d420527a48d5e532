/*
 * Connects DrugsHomeContract's view to OtherItemUseCase. getData forwards the section id to the
 * use case, and the listener it passes sends the response back to the view.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.presenter;

import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.DrugsHomeContract;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.domain.usecase.OtherItemUseCase;

public class OtherItemPresenter implements DrugsHomeContract.Presenter {

    OtherItemUseCase useCase;
    DrugsHomeContract.View view;

    public OtherItemPresenter(DrugsHomeContract.View view) {
        this.view = view;
        useCase = new OtherItemUseCase();
    }

    @Override
    public void getData(String section_id) {
        // An id other than instrument, drugs or material sends no request in OtherItemUseCase, so
        // neither view method is called.
        useCase.getData(section_id, new HttpResponse.Listener<OtherItemBean>() {
            @Override
            public void onResponse(HttpResponse<OtherItemBean> response) {
                // On success, response.result goes to setData; any other response calls noData, so
                // each response triggers exactly one of the two.
                if(response.isSuccess()){
                    view.setData(response.result);
                }else{
                    view.noData();
                }
            }
        });
    }
}
