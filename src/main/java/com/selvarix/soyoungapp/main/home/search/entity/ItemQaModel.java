/*
 * Plain data holder for one question-and-answer search result. It has a question part with text,
 * answer count and tags. It also has an answer part with text, dates, images, counts, the author's
 * name and an audio object taken from the ask module's ListBean. Unlike most search entities here
 * it is not observable, so setting a value does not refresh a bound view. Every object field,
 * lists included, starts as null, so callers of getTags or getImgs must handle null.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

import com.fenberex.module_ask.bean.ListBean;

import java.util.List;

public class ItemQaModel {


    private AnswerInfoBean answer_info;
    private QuestionInfoBean question_info;

    public AnswerInfoBean getAnswer_info() {
        return answer_info;
    }

    public QuestionInfoBean getQuestion_info() {
        return question_info;
    }

    public void setAnswer_info(AnswerInfoBean answer_info) {
        this.answer_info = answer_info;
    }

    public void setQuestion_info(QuestionInfoBean question_info) {
        this.question_info = question_info;
    }

    public static class QuestionInfoBean {

        /**
         * Counts are kept as strings as delivered. Arithmetic needs parsing first, and that
         * parsing must handle a null or non-numeric value.
         */
        private String answer_cnt;
        private String content;
        private String question_id;
        /**
         * Left uninitialized, so it stays null until setTags is called. setTags stores the
         * caller's list object itself rather than a copy.
         */
        private List<TagsBean> tags;

        public String getAnswer_cnt() {
            return answer_cnt;
        }

        public String getContent() {
            return content;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setAnswer_cnt(String answer_cnt) {
            this.answer_cnt = answer_cnt;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        /**
         * A tag pairing a display name with related_id. Here type is an int, while the video tags
         * keep tag_type as a string.
         */
        public static class TagsBean {
            private String name;
            private String related_id;
            /**
             * A primitive int, so it reads as 0 when never set.
             */
            private int type;

            public String getName() {
                return name;
            }

            public String getRelated_id() {
                return related_id;
            }

            public int getType() {
                return type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRelated_id(String related_id) {
                this.related_id = related_id;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * The answer half of the result. audio uses the ask module's nested AudioBean type, so this
     * class depends on that module's model.
     */
    public static class AnswerInfoBean {

        private ListBean.AnswerInfoBean.AudioBean audio;
        private String content;
        /**
         * create_date and create_date_str are stored separately, and nothing here derives one from
         * the other.
         */
        private String create_date;
        private String create_date_str;
        private List<ImgsBean> imgs;
        /**
         * is_favor and is_video are string flags, not booleans.
         */
        private String is_favor;
        private String is_video;
        private String post_id;
        private String up_cnt;
        private String user_name;

        public ListBean.AnswerInfoBean.AudioBean getAudio() {
            return audio;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getCreate_date_str() {
            return create_date_str;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public String getIs_favor() {
            return is_favor;
        }

        public String getIs_video() {
            return is_video;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getUp_cnt() {
            return up_cnt;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAudio(ListBean.AnswerInfoBean.AudioBean audio) {
            this.audio = audio;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setCreate_date_str(String create_date_str) {
            this.create_date_str = create_date_str;
        }

        /**
         * Stores the caller's list as is, so later edits to that list show through getImgs.
         */
        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public void setIs_favor(String is_favor) {
            this.is_favor = is_favor;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public void setUp_cnt(String up_cnt) {
            this.up_cnt = up_cnt;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * An image entry. h and w are ints that read 0 when unset, so code computing an aspect
         * ratio from them has to guard against dividing by zero.
         */
        public static class ImgsBean {
            private int h;
            private String u;
            private String u_y;
            private int w;

            public int getH() {
                return h;
            }

            public String getU() {
                return u;
            }

            public String getU_y() {
                return u_y;
            }

            public int getW() {
                return w;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setU(String u) {
                this.u = u;
            }

            public void setU_y(String u_y) {
                this.u_y = u_y;
            }

            public void setW(int w) {
                this.w = w;
            }
        }
    }


}
