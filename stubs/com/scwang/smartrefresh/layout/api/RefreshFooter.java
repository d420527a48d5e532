// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Tells the footer whether all data is loaded; returns whether the footer shows that state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
