// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): asked when the header opens its second level;
// returning false keeps it closed.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface OnTwoLevelListener {
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
