// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the layout's services for its header and footer.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();

    /** Moves the layout to a state (a header that opens a second level sets ReleaseToTwoLevel). */
    RefreshKernel setState(@NonNull RefreshState state);

    /** Opens the second level (open true) or goes back to the closed state (open false). */
    RefreshKernel startTwoLevel(boolean open);

    /** Closes an opened second level. */
    RefreshKernel finishTwoLevel();

    /** Paints the area behind the given header or footer in the given colour (0: nothing). */
    RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor);
}
