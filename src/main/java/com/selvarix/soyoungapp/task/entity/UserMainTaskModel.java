/*
 * Holds the user task-center payload as plain public fields, with nested types for the user's
 * profile, mission completion counts and a detail reference; every scalar, including counts and
 * flags, is kept as a String.
 */
package com.selvarix.soyoungapp.task.entity;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.model.task.MyLevelMissionBean;

import java.util.List;

public class UserMainTaskModel implements BaseMode {
    public UserBean user;
    public String user_level;
    /**用户信息*/
    public static class UserBean implements BaseMode {
        public String user_name;
        public String avatar;
        public String daren_level;
        public String daren_level_text;
        public String intro;
    }
    public String errorCode;
    public String errorMsg;

    public String xy_jingyan;
    public String xy_money;

    public String today_signed_in;
    public String sign_in_counter;

    public static class MissionFinish implements BaseMode {
        public String total;
        public String finished;
    }
    /**
     * Both counts are strings, so callers must parse them before doing arithmetic.
     */
    public MissionFinish mission_finished;

    public static class YangfenDetail implements BaseMode {
        public String id;
        public String type;
    }
    public YangfenDetail yangfen_detail;

    public String mission_total_earn;
    public List<MyLevelMissionBean> mission_list;
}
