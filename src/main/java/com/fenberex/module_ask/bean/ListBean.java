/*
 * Holds one list entry as plain getter/setter beans. The outer object pairs an AnswerInfoBean with
 * a QuestionInfoBean, and the answer nests its author, audio clip, picture list, video cover and
 * video gif. Field and accessor names keep the snake_case form, as in getAnswer_info. Every class
 * here implements Serializable, so the whole entry can be written out as one object graph,
 * provided the Avatar it holds is serializable as well. No field has a default other than null, or
 * 0 for progress.
 */
package com.fenberex.module_ask.bean;

import com.fenberex.component_data.entity.Avatar;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a question-and-answer list: the answer (with its author, audio, pictures and video cover) and the question it answers.
 */
public class ListBean implements Serializable {
    /**
     * Either part stays null until it is set, so reading through it needs a null check.
     */
    private AnswerInfoBean answer_info;
    private QuestionInfoBean question_info;

    public AnswerInfoBean getAnswer_info() {
        return answer_info;
    }

    public void setAnswer_info(AnswerInfoBean answer_info) {
        this.answer_info = answer_info;
    }

    public QuestionInfoBean getQuestion_info() {
        return question_info;
    }

    public void setQuestion_info(QuestionInfoBean question_info) {
        this.question_info = question_info;
    }

    /**
     * None of these classes declares serialVersionUID, so Java computes one from the class shape,
     * and adding or removing a field makes an older serialized copy unreadable.
     */
    public static class AnswerInfoBean implements Serializable {
        private String post_id;
        private String content;
        private String create_date_str;
        /**
         * The counts are held as strings, so they must be parsed before any arithmetic, and a null
         * or non-numeric value is stored as given.
         */
        private String comment_cnt;
        private String up_cnt;
        /**
         * is_favor and adopt_yn are flags kept as strings, and this class does not define which
         * values mean yes.
         */
        private String is_favor;
        private String adopt_yn;
        private UserBean user;
        private AudioBean audio;
        /**
         * imgs is null, not empty, when it was never set.
         */
        private List<ImgsBean> imgs;
        private VideoCoverBean video_cover;
        private VideoGifBean video_gif;

        public String getPost_id() {
            return post_id;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_date_str() {
            return create_date_str;
        }

        public void setCreate_date_str(String create_date_str) {
            this.create_date_str = create_date_str;
        }

        public String getComment_cnt() {
            return comment_cnt;
        }

        public void setComment_cnt(String comment_cnt) {
            this.comment_cnt = comment_cnt;
        }

        public String getUp_cnt() {
            return up_cnt;
        }

        public void setUp_cnt(String up_cnt) {
            this.up_cnt = up_cnt;
        }

        public String getIs_favor() {
            return is_favor;
        }

        public void setIs_favor(String is_favor) {
            this.is_favor = is_favor;
        }

        public String getAdopt_yn() {
            return adopt_yn;
        }

        public void setAdopt_yn(String adopt_yn) {
            this.adopt_yn = adopt_yn;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public VideoCoverBean getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(VideoCoverBean video_cover) {
            this.video_cover = video_cover;
        }

        public VideoGifBean getVideo_gif() {
            return video_gif;
        }

        public void setVideo_gif(VideoGifBean video_gif) {
            this.video_gif = video_gif;
        }

        public static class UserBean implements Serializable {
            private String uid;
            private String user_name;
            private Avatar avatar;
            /**
             * certified_id, certified_type, level and daren_level are also strings, stored and
             * returned unchanged.
             */
            private String certified_id;
            private String certified_type;
            private String level;
            private String daren_level;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public Avatar getAvatar() {
                return avatar;
            }

            public void setAvatar(Avatar avatar) {
                this.avatar = avatar;
            }

            public String getCertified_id() {
                return certified_id;
            }

            public void setCertified_id(String certified_id) {
                this.certified_id = certified_id;
            }

            public String getCertified_type() {
                return certified_type;
            }

            public void setCertified_type(String certified_type) {
                this.certified_type = certified_type;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getDaren_level() {
                return daren_level;
            }

            public void setDaren_level(String daren_level) {
                this.daren_level = daren_level;
            }
        }

        public static class AudioBean implements Serializable {
            /**
             * url, duration and text are strings, and duration is not parsed here.
             */
            private String url;
            private String duration;
            private String text;
            /**
             * Unlike the string fields, progress is an int that starts at 0 and changes only
             * through its setter.
             */
            private int progress;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }
        }

        /**
         * ImgsBean, VideoCoverBean and VideoGifBean each hold one string u, and are kept as
         * separate types with the same shape.
         */
        public static class ImgsBean implements Serializable {
            private String u;

            public String getU() {
                return u;
            }

            public void setU(String u) {
                this.u = u;
            }
        }

        public static class VideoCoverBean implements Serializable {
            private String u;

            public String getU() {
                return u;
            }

            public void setU(String u) {
                this.u = u;
            }
        }

        public static class VideoGifBean implements Serializable {
            private String u;

            public String getU() {
                return u;
            }

            public void setU(String u) {
                this.u = u;
            }
        }
    }

    public static class QuestionInfoBean implements Serializable {
        private String question_content;
        /**
         * Like imgs, tags is null until set.
         */
        private List<Tag> tags;

        public String getQuestion_content() {
            return question_content;
        }

        public void setQuestion_content(String question_content) {
            this.question_content = question_content;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

        /**
         * Tag carries only a name, and because it is nested here, outside code refers to it as
         * ListBean.QuestionInfoBean.Tag.
         */
        public static class Tag implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

