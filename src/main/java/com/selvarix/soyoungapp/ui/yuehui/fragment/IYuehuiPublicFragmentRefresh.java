/*
 * Declares one callback that takes an int location to request a first refresh.
 */
package com.selvarix.soyoungapp.ui.yuehui.fragment;

public interface IYuehuiPublicFragmentRefresh {
    void fragmentFirstRefresh(int location);


}
