/*
 * Public-field holder for the int sign_yn and money values and a mission list.
 */
package com.selvarix.soyoungapp.model.net;

import com.selvarix.soyoungapp.ui.main.model.MissionModel;

import java.util.List;

public class MissionListModel {
    public int sign_yn;
    public int money;
    public List<MissionModel> missionList;
}
