/*
 * Holds a user's task summary: an error code and message, sign-in counts, earnings, level text,
 * the user's profile, a finished-missions tally and the mission list. Every field is public. All
 * scalar values are Strings, so counts such as sign_in_counter arrive as text and need parsing
 * before arithmetic. The three nested static classes implement BaseMode just as the outer class
 * does.
 */
package com.fenberex.component_data.entity;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class UserMainTaskModel implements BaseMode {

    /**
     * user_level : <h3>LV1<\/h3><h5>新晋<\/h5>
     * yangfen_detail : {"id":"","type":""}
     * mission_finished : {"total":"17","finished":"2"}
     * errorCode : 300
     * errorMsg : 设置成功
     * sign_in_counter : 17
     * today_signed_in : 1
     * mission_total_earn : 143
     * xy_jingyan : 53
     * xy_money : 50
     */
    public String errorCode;
    public String errorMsg;
    public String sign_in_counter;
    public String today_signed_in;
    public String mission_total_earn;
    public String oxygen_store_link;
    public String xy_jingyan;
    public String xy_money;
    /**
     * May hold HTML tags, as in the sample, so showing it as plain text shows the tags too.
     */
    public String user_level;
    public UserBean user;
    public YangfenDetail yangfen_detail;
    public MissionFinish mission_finished;
    public List<MyLevelMissionBean> mission_list;

    /**
     * A nested static class, so it can be created without an outer UserMainTaskModel instance.
     */
    public static class UserBean implements BaseMode {
        /**
         * intro :
         * daren_level : 0
         * daren_level_text :
         */
        public String avatar;
        public String user_name;
        public String intro;
        public String daren_level;
        public String daren_level_text;
    }

    public static class YangfenDetail implements BaseMode {
        /**
         * id :
         * type :
         */
        public String id;
        public String type;
    }

    /**
     * total and finished are Strings; a progress ratio needs both parsed, e.g. "2" of "17" gives
     * 2/17.
     */
    public static class MissionFinish implements BaseMode {
        /**
         * total : 17
         * finished : 2
         */
        public String total;
        public String finished;
    }

}
