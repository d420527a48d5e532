/*
 * Models a user's photo page in nested levels. The response holds totals and a list of dated
 * groups, and each group holds its photo entries. responseData and both lists start as empty
 * objects. A reader can therefore walk the structure without null checks unless something later
 * sets them to null.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonPhotoMode {

    /**
     * errorMsg :
     * errorCode : 0
     */

    public ResponseDataBean responseData=new ResponseDataBean();
    public String errorMsg;
    public String errorCode;

    public static class ResponseDataBean {
        /**
         * total : 30
         * has_more : 1
         */

        public int total;
        public int has_more;
        public List<ListBean> list=new ArrayList<>();

        public static class ListBean {
            /**
             * date : 03月15日
             */

            public String date;
            public List<PhotolistBean> photolist=new ArrayList<>();

            /**
             * Implements Serializable, unlike the enclosing classes, so a single photo entry can
             * be written with Java serialization on its own.
             */
            public static class PhotolistBean implements Serializable {
                /**
                 * view_cnt : 16
                 * up_cnt : 0
                 * type : 1
                 * post_id : 11041357
                 * comment_cnt : 1
                 * is_favorite : 0
                 * title : 旅行清图
                 * video_url :
                 * ding_cnt : 2
                 */

                public String view_cnt;
                public String up_cnt;
                public String type;
                public String post_id;
                public String image_thumb_url;
                public String comment_cnt;
                public String image_url;
                public String is_favorite;
                public String title;
                public String video_url;
                public String ding_cnt;
                public String video_duration;
            }
        }
    }
}
