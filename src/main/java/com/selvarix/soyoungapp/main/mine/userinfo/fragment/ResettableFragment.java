/*
 * Declares one setupAndReset method for fragments to implement.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.fragment;

public interface ResettableFragment {
    void setupAndReset();
}
