// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh): the older refresh and load-more callbacks,
// spelt "Loadmore"; SmartRefreshLayout.setOnRefreshLoadmoreListener takes it.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
