/*
 * Callbacks for selecting a new tab or tapping the current one again.
 */
package com.fenberex.common.tablayout.listener;

/**
 * des:tab选择监听
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
