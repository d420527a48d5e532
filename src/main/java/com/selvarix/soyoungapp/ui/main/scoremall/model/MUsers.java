/*
 * Lists the users taking part in an event, with paging data in objPage and each participant as a
 * Users entry holding a uid and an avatar.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

import java.util.List;

/**
 * @Description 参加活动用户
 */
public class MUsers {
    /**
     * total : 3
     * hasMore : 0
     * objPage : {"pageVar":"page","route":"data/10000","params":{"event_id":10000},"validateCurrentPage":false}
     */

    public int hasMore;
    public String total;
    public ObjPage objPage;
    public List<Users> data;

    public static class ObjPage {
        /**
         * pageVar : page
         * route : data/10000
         * params : {"event_id":10000}
         * validateCurrentPage : false
         */

        public String pageVar;
        public String route;
        public String params;
        public boolean validateCurrentPage;
    }

    public static class Users {
        public String uid;
        public String avatar;
    }
}
