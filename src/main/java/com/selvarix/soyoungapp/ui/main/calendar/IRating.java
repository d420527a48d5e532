/*
 * Callback interface for passing an integer rating value to a listener.
 */
package com.selvarix.soyoungapp.ui.main.calendar;

/**
 * 评分
 */

public interface IRating {

    void setNum(int num);
}
