// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the states a refresh layout passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(0, false, false),
    PullDownToRefresh(1, true, false), PullUpToLoad(2, true, false),
    PullDownCanceled(1, false, false), PullUpCanceled(2, false, false),
    ReleaseToRefresh(1, true, false), ReleaseToLoad(2, true, false),
    ReleaseToTwoLevel(1, true, false), TwoLevelReleased(1, false, true),
    RefreshReleased(1, false, true), LoadReleased(2, false, true),
    Refreshing(1, false, true), Loading(2, false, true), TwoLevel(1, false, true),
    RefreshFinish(1, false, false), LoadFinish(2, false, false), TwoLevelFinish(1, false, false);

    /** True while the header is involved. */
    public final boolean isHeader;
    /** True while the footer is involved. */
    public final boolean isFooter;
    /** True while the user's finger moves the spinner. */
    public final boolean isDragging;
    /** True while a refresh, load-more or second level is open (being started or running), until it is told to finish. */
    public final boolean isOpening;

    RefreshState(int role, boolean dragging, boolean opening) {
        isHeader = role == 1;
        isFooter = role == 2;
        isDragging = dragging;
        isOpening = opening;
    }
}
