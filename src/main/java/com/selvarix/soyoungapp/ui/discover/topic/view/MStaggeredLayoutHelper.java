/*
 * A vlayout staggered grid helper whose item-change hook does nothing, so the base helper's
 * response to data changes never runs.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;

public class MStaggeredLayoutHelper extends StaggeredGridLayoutHelper {

    public MStaggeredLayoutHelper(int spanCount) {
        super(spanCount);
    }

    @Override
    public void onItemsChanged(LayoutManagerHelper helper) {
        // Skips the default handling when items change
    }

}
