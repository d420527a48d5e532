/*
 * Connects ProjectTreasuresContract's view to ProjectItemUseCase, creating the use case in its
 * constructor and turning each response into one view call.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.presenter;

import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.ProjectTreasuresContract;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.domain.usecase.ProjectItemUseCase;

public class ProjectItemPresenter implements ProjectTreasuresContract.Presenter {

    ProjectItemUseCase useCase;
    ProjectTreasuresContract.View view;

    public ProjectItemPresenter(ProjectTreasuresContract.View view) {
        this.view = view;
        useCase = new ProjectItemUseCase();
    }

    @Override
    public void getData() {
        // No arguments are passed; the use case builds its own empty parameter map.
        useCase.getData(new HttpResponse.Listener<ProjectItemBean>() {
            @Override
            public void onResponse(HttpResponse<ProjectItemBean> response) {
                // On success, response.result goes to setData; any other response calls noData
                // instead.
                if(response.isSuccess()){
                    view.setData(response.result);
                }else{
                    view.noData();
                }
            }
        });
    }
}
