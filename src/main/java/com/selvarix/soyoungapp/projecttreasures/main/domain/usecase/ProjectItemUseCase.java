/*
 * Builds a ProjectHomeRequest from an empty parameter map and the caller's listener, then sends it
 * through HttpManager; the listener receives the ProjectItemBean response.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.usecase;

import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.projecttreasures.ProjectHomeRequest;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;

import java.util.HashMap;

public class ProjectItemUseCase {

    public void getData(HttpResponse.Listener<ProjectItemBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        HttpJsonRequest<ProjectItemBean> request = new ProjectHomeRequest(params, callBack);
        HttpManager.send(request);

    }
}
