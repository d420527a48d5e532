/*
 * Wraps a response as an int error code, a message and a nested data object. Each getter and
 * setter simply returns or stores a field, without checks or copies. The nested data object holds
 * team details as strings, including counts and a hasMore value, plus a list of ZoneEventModel
 * entries.
 */
package com.selvarix.soyoungapp.ui.discover.model;

import com.selvarix.soyoungapp.model.zone.ZoneEventModel;

import java.util.List;

public class DiscoverFreeChangeModel {

    /**
     * errorCode defaults to 0 until set, so an unset code reads the same as a stored 0. errorMsg
     * and responseData default to null.
     */
    private int errorCode;
    private String errorMsg;
    private ResponseDataBean responseData;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    /**
     * A static nested class, so it can be built and filled without an outer instance.
     */
    public static class ResponseDataBean {

        private String gaze;
        private String title;
        private String team_logo;
        /**
         * The three counts here and hasMore are strings, not numbers or a boolean. Callers must
         * parse them and handle null or non-numeric text themselves.
         */
        private String team_user_num;
        private String team_update_num;
        private String post_cnt;
        private String hasMore;
        private String team_img;
        private String intro;

        /**
         * The list is kept by reference, so later changes to it through the caller's reference
         * also show up via getList.
         */
        private List<ZoneEventModel> list;

        public String getGaze() {
            return gaze;
        }

        public String getTitle() {
            return title;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public String getTeam_user_num() {
            return team_user_num;
        }

        public String getTeam_update_num() {
            return team_update_num;
        }

        public String getPost_cnt() {
            return post_cnt;
        }

        public String getHasMore() {
            return hasMore;
        }
        public String getTeam_img() {
            return team_img;
        }

        public String getIntro() {
            return intro;
        }


        /**
         * Returns null, not an empty list, when setList was never called.
         */
        public List<ZoneEventModel> getList() {
            return list;
        }

        public void setGaze(String gaze) {
            this.gaze = gaze;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTeam_logo(String team_logo) {
            this.team_logo = team_logo;
        }

        public void setTeam_user_num(String team_user_num) {
            this.team_user_num = team_user_num;
        }

        public void setTeam_update_num(String team_update_num) {
            this.team_update_num = team_update_num;
        }

        public void setPost_cnt(String post_cnt) {
            this.post_cnt = post_cnt;
        }

        /**
         * Stores any string as given; nothing in this class reads it as true or false.
         */
        public void setHasMore(String hasMore) {
            this.hasMore = hasMore;
        }

        public void setTeam_img(String team_img) {
            this.team_img = team_img;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
        public void setList(List<ZoneEventModel> list) {
            this.list = list;
        }
    }
}
