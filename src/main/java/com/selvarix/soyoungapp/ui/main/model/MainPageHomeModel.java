/*
 * Holds a home page's diary feed and doctor list, both starting as empty ArrayLists rather than
 * null.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.selvarix.soyoungapp.userinfo.bean.FeedListModel;

import java.util.ArrayList;
import java.util.List;

public class MainPageHomeModel {

    public List<FeedListModel> diaryList = new ArrayList<>();

    public List<DoctorMainBeanMode.ContentMode> docList = new ArrayList<>();

}
