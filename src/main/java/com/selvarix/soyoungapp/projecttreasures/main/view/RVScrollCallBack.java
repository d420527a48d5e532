/*
 * Reports the position of a tapped tab to its listener.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

public interface RVScrollCallBack {
    void onTagClick(int position);
}
