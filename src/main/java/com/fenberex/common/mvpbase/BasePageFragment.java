package com.fenberex.common.mvpbase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A fragment shown as a page of a ViewPager: it asks for its data (onRequestData) the first time
 * it is both created and visible to the user.
 */
public abstract class BasePageFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean dataRequested;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        requestDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requestDataIfVisible();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        dataRequested = false;
        super.onDestroyView();
    }

    private void requestDataIfVisible() {
        if (viewCreated && getUserVisibleHint() && !dataRequested) {
            dataRequested = true;
            onRequestData();
        }
    }
}
