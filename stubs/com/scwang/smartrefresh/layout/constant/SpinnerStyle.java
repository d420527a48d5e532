// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): how a header or footer moves with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves together with the content. */
    Translate,
    /** Grows with the pulled distance, moving with the content. */
    Scale,
    /** Stays in place behind the content, which slides off it. */
    FixedBehind,
    /** Stays in place in front of the content, which does not move. */
    FixedFront,
    /** Fills the layout. */
    MatchLayout
}
