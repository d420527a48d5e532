package com.selvarix.soyoungapp.main.home.beautyadvisor.utils;

/**
 * Callback of the beauty advisor screens: a text value (a picked option, a sex code) and a number
 * (the picked index, a scroll offset, a status).
 */
public interface BeautyAdvisorInfoCallBack {
    void onCallBack(String str, int status);
}
