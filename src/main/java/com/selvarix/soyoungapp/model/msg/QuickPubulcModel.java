/*
 * Data holder for one page of groups: current_page, has_more and page_count come as strings,
 * followed by the group list.
 */
package com.selvarix.soyoungapp.model.msg;

import java.util.List;

public class QuickPubulcModel {

    public String current_page;
    public String has_more;
    public String page_count;
    public List<DataBean> data;

    /**
     * One group; every scalar, including weight, isexpand and the dates, is a string, and child
     * holds the group's own entries.
     */
    public static class DataBean {

        public String update_date;
        public String weight;
        public String deleted_at;
        public String hospital_id;
        public String create_date;
        public String name;
        public String isexpand;
        public String id;
        public String type;
        public String uid;
        public List<ChildBean> child;

        /**
         * One entry inside a group; pid is kept alongside id, and weight and all dates are strings
         * like the rest.
         */
        public static class ChildBean {

            public String id;
            public String weight;
            public String content;
            public String deleted_at;
            public String pid;
            public String create_date;
            public String update_date;
        }
    }
}
