/*
 * Loads one project detail for a data-bound detail screen and fills the shared ProjectViewModel
 * list with the reply. loadDetail asks ProjectDataCenterManager for the item and records the
 * returned request id with a NetCancleManager. The reply arrives in responseListener, which
 * reports loading, success, failure and loaded states to the ProjectDetail activity. That activity
 * must be the context of the binding's root view.
 */
package com.selvarix.soyoungapp.menuui.project;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.common.NetCancleManager;
import com.selvarix.soyoungapp.databinding.ProjectDetailLayoutNewBinding;
import com.selvarix.soyoungapp.menuui.project.bean.DetailInfo;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class ProjectListener {
    private ProjectViewModel viewModel;
    private ProjectDetailLayoutNewBinding binding;
    private ProjectDetail detail;
    /**
     * Holds the id of each request that loadDetail starts.
     */
    private NetCancleManager cancleManager = NetCancleManager.create();

    public ProjectListener(ProjectDetailLayoutNewBinding binding, ProjectViewModel viewModel) {
        this.binding = binding;
        this.viewModel = viewModel;

        // The cast throws ClassCastException if the binding was inflated with any other context.
        detail = (ProjectDetail) binding.getRoot().getContext();
    }

    public void loadDetail(String itemId, String source) {
        detail.onLoading();
        CommonUniqueId id = ProjectDataCenterManager.getInstance().requestDetail(itemId, source, responseListener);
        cancleManager.addRequest(id);
    }

    private HttpResponse.Listener<DetailInfo> responseListener = new HttpResponse.Listener<DetailInfo>() {
        @Override
        public void onResponse(HttpResponse<DetailInfo> response) {
            // Loading is marked finished before the result is checked, so it also ends on failure.
            detail.onLoadingSucc();

            if (response.isSuccess() && response != null) {
                try {
                    // Each reply appends three clones of the result, with indexes 0, 1 and 2, and
                    // only the last clone goes to onDetailLoaded. If cloning throws, the error is
                    // printed and no loaded callback fires.
                    DetailInfo temp1 = response.result.clone();
                    temp1.setIndex(0);
                    viewModel.items.add(temp1);

                    DetailInfo temp2 = response.result.clone();
                    temp2.setIndex(1);
                    viewModel.items.add(temp2);

                    DetailInfo temp3 = response.result.clone();
                    temp3.setIndex(2);
                    viewModel.items.add(temp3);

                    detail.onDetailLoaded(temp3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                detail.onLoadFail();
            }
        }
    };
}
