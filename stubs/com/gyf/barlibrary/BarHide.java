// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): which system bars ImmersionBar.hideBar hides.
package com.gyf.barlibrary;

public enum BarHide {
    /** Hides the status bar. */
    FLAG_HIDE_STATUS_BAR,
    /** Hides the navigation bar. */
    FLAG_HIDE_NAVIGATION_BAR,
    /** Hides both bars. */
    FLAG_HIDE_BAR,
    /** Shows both bars. */
    FLAG_SHOW_BAR
}
