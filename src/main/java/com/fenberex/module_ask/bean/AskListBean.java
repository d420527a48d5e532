/*
 * Models a question-list reply: AskListBean is the envelope with error code, message and a
 * ResponseDataBean, which carries paging and count strings, tabs, recommended doctors and the
 * question entries. QuestionListBean and most of its nested beans implement Parcelable so an entry
 * can be passed through a Parcel; each writeToParcel must write fields in exactly the order its
 * Parcel constructor reads them, and that order differs from the field declaration order in
 * several beans. The envelope, ResponseDataBean and TabListBean are plain getter/setter beans
 * without parceling.
 */
package com.fenberex.module_ask.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenberex.common.bean.SearchKeyWordMode;

import java.util.List;

public class AskListBean {
    /**
     * Stored as an int here, whereas the other envelopes in this package keep errorCode as a
     * String.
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

    /**
     * Returns null if responseData was never set.
     */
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
     * Every field except default_search_keyword is private behind a getter and setter pair;
     * default_search_keyword is public and has no accessors.
     */
    public static class ResponseDataBean {
        public SearchKeyWordMode default_search_keyword;
        /**
         * is_red, has_more and question_cnt are kept as strings, so callers must compare or parse
         * them themselves; each stays null until set.
         */
        private String is_red;
        private String has_more;
        private String question_cnt;
        private String notice;
        /**
         * The three lists and doctor_list start as null, not empty, until set.
         */
        private List<QuestionListBean> question_list;
        private List<ListBean> list;
        private List<TabListBean> tab_list;
        private List<AskRecommendDoc> doctor_list;

        public List<AskRecommendDoc> getDoctor_list() {
            return doctor_list;
        }

        public void setDoctor_list(List<AskRecommendDoc> doctor_list) {
            this.doctor_list = doctor_list;
        }

        /**
         * Returned as the raw string; the bean does not interpret it as a boolean.
         */
        public String getHas_more() {
            return has_more;
        }

        public String getIs_red() {
            return is_red;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getNotice() {
            return notice;
        }

        public String getQuestion_cnt() {
            return question_cnt;
        }

        public List<QuestionListBean> getQuestion_list() {
            return question_list;
        }

        public List<TabListBean> getTab_list() {
            return tab_list;
        }

        public void setHas_more(String has_more) {
            this.has_more = has_more;
        }

        public void setIs_red(String is_red) {
            this.is_red = is_red;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setQuestion_cnt(String question_cnt) {
            this.question_cnt = question_cnt;
        }

        public void setQuestion_list(List<QuestionListBean> question_list) {
            this.question_list = question_list;
        }

        public void setTab_list(List<TabListBean> tab_list) {
            this.tab_list = tab_list;
        }

        /**
         * Plain tab id and name pair, both strings, with no parceling.
         */
        public static class TabListBean {
            private String tab_id;
            private String tab_name;

            public String getTab_id() {
                return tab_id;
            }

            public String getTab_name() {
                return tab_name;
            }

            public void setTab_id(String tab_id) {
                this.tab_id = tab_id;
            }

            public void setTab_name(String tab_name) {
                this.tab_name = tab_name;
            }
        }

        /**
         * Fields are written and read in the order create_date, answer_cnt, create_date_str,
         * question_content, question_id, then video, video_cover, video_gif, user and imgs, which
         * is not the declaration order.
         */
        public static class QuestionListBean implements Parcelable {
            private String create_date;
            private String answer_cnt;
            private String create_date_str;
            private UserBean user;
            private String question_content;
            private String question_id;
            private VideoBean video;
            private List<ImgsBean> imgs;
            private VideoCoverBean video_cover;
            private VideoGifBean video_gif;

            /**
             * No-argument constructor for building an entry field by field through the setters;
             * all fields start null.
             */
            public QuestionListBean() {
            }

            /**
             * Private, so a Parcel becomes an instance only through CREATOR.createFromParcel;
             * reading in any other order than writeToParcel shifts every later value into the
             * wrong field.
             */
            private QuestionListBean(Parcel in) {
                create_date = in.readString();
                answer_cnt = in.readString();
                create_date_str = in.readString();
                question_content = in.readString();
                question_id = in.readString();
                // Each nested bean is read with its own class loader or CREATOR.
                video = in.readParcelable(VideoBean.class.getClassLoader());
                video_cover = in.readParcelable(VideoCoverBean.class.getClassLoader());
                video_gif = in.readParcelable(VideoGifBean.class.getClassLoader());
                user = in.readParcelable(UserBean.class.getClassLoader());
                // Builds a new ArrayList using ImgsBean.CREATOR for each element; a list written
                // as null comes back as null.
                imgs = in.createTypedArrayList(ImgsBean.CREATOR);
            }

            /**
             * Parcelable requires this public static CREATOR field; Android looks it up by name
             * when unparceling, including through readParcelable in the enclosing bean.
             */
            public static final Creator<QuestionListBean> CREATOR = new Creator<QuestionListBean>() {
                @Override
                public QuestionListBean createFromParcel(Parcel in) {
                    return new QuestionListBean(in);
                }

                @Override
                public QuestionListBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, as the Creator contract
                    // expects.
                    return new QuestionListBean[size];
                }
            };

            public String getAnswer_cnt() {
                return answer_cnt;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getCreate_date_str() {
                return create_date_str;
            }

            /**
             * May be null rather than empty when the entry had no images or was parceled with a
             * null list.
             */
            public List<ImgsBean> getImgs() {
                return imgs;
            }

            public String getQuestion_content() {
                return question_content;
            }

            public String getQuestion_id() {
                return question_id;
            }

            public UserBean getUser() {
                return user;
            }

            public void setAnswer_cnt(String answer_cnt) {
                this.answer_cnt = answer_cnt;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public void setCreate_date_str(String create_date_str) {
                this.create_date_str = create_date_str;
            }

            public void setImgs(List<ImgsBean> imgs) {
                this.imgs = imgs;
            }

            public void setQuestion_content(String question_content) {
                this.question_content = question_content;
            }

            public void setQuestion_id(String question_id) {
                this.question_id = question_id;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * video, video_cover and video_gif can each be null, for example for an entry without
             * a video; readParcelable restores a null bean as null.
             */
            public VideoBean getVideo() {
                return video;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            @Override
            public int describeContents() {
                // 0 means the parcel carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(create_date);
                dest.writeString(answer_cnt);
                dest.writeString(create_date_str);
                dest.writeString(question_content);
                dest.writeString(question_id);
                dest.writeParcelable(video, flags);
                dest.writeParcelable(video_cover, flags);
                dest.writeParcelable(video_gif, flags);
                dest.writeParcelable(user, flags);
                dest.writeTypedList(imgs);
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

            /**
             * Holds a url and duration string pair, parceled url first then duration.
             */
            public static class VideoBean implements Parcelable {
                private String url;
                private String duration;

                public VideoBean() {
                }

                /**
                 * Reads url then duration, matching writeToParcel.
                 */
                protected VideoBean(Parcel in) {
                    url = in.readString();
                    duration = in.readString();
                }

                /**
                 * Reached through readParcelable in QuestionListBean using VideoBean's class
                 * loader.
                 */
                public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
                    @Override
                    public VideoBean createFromParcel(Parcel in) {
                        return new VideoBean(in);
                    }

                    @Override
                    public VideoBean[] newArray(int size) {
                        return new VideoBean[size];
                    }
                };

                public String getDuration() {
                    return duration;
                }

                public String getUrl() {
                    return url;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(url);
                    dest.writeString(duration);
                }
            }

            /**
             * Three string fields parceled in the order h, u, w; VideoGifBean below has the same
             * shape and order.
             */
            public static class VideoCoverBean implements Parcelable {


                public static final Creator<VideoCoverBean> CREATOR = new Creator<VideoCoverBean>() {
                    @Override
                    public VideoCoverBean createFromParcel(Parcel in) {
                        return new VideoCoverBean(in);
                    }

                    @Override
                    public VideoCoverBean[] newArray(int size) {
                        return new VideoCoverBean[size];
                    }
                };
                private String h;
                private String u;
                private String w;

                public VideoCoverBean() {
                }

                /**
                 * Order h, u, w must match writeToParcel; swapping two lines silently exchanges
                 * the values rather than failing.
                 */
                protected VideoCoverBean(Parcel in) {
                    h = in.readString();
                    u = in.readString();
                    w = in.readString();
                }

                public String getH() {
                    return h;
                }

                public String getU() {
                    return u;
                }

                public String getW() {
                    return w;
                }

                public void setH(String h) {
                    this.h = h;
                }

                public void setU(String u) {
                    this.u = u;
                }

                public void setW(String w) {
                    this.w = w;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Null strings are written as a null marker and read back as null, so unset
                    // fields survive the round trip.
                    dest.writeString(h);
                    dest.writeString(u);
                    dest.writeString(w);
                }
            }

            public static class CoverImgBean {

            }


            /**
             * Same three string fields and h, u, w parcel order as VideoCoverBean, kept as its own
             * type for the video_gif field.
             */
            public static class VideoGifBean implements Parcelable {


                public static final Creator<VideoGifBean> CREATOR = new Creator<VideoGifBean>() {
                    @Override
                    public VideoGifBean createFromParcel(Parcel in) {
                        return new VideoGifBean(in);
                    }

                    @Override
                    public VideoGifBean[] newArray(int size) {
                        return new VideoGifBean[size];
                    }
                };
                private String h;
                private String u;
                private String w;

                public VideoGifBean() {
                }

                /**
                 * Reads h, u, w in the order writeToParcel writes them.
                 */
                protected VideoGifBean(Parcel in) {
                    h = in.readString();
                    u = in.readString();
                    w = in.readString();
                }

                public String getH() {
                    return h;
                }

                public String getU() {
                    return u;
                }

                public String getW() {
                    return w;
                }

                public void setH(String h) {
                    this.h = h;
                }

                public void setU(String u) {
                    this.u = u;
                }

                public void setW(String w) {
                    this.w = w;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(h);
                    dest.writeString(u);
                    dest.writeString(w);
                }
            }

            /**
             * Parcels seven strings in the order uid, user_name, certified_type, certified_id,
             * level, daren_level, daren_level_text, which differs from the declaration order of
             * the fields.
             */
            public static class UserBean implements Parcelable {
                /**
                 * Declared before the instance fields; declaration order does not affect
                 * parceling, only the read and write sequences do.
                 */
                public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
                    @Override
                    public UserBean createFromParcel(Parcel in) {
                        return new UserBean(in);
                    }

                    @Override
                    public UserBean[] newArray(int size) {
                        return new UserBean[size];
                    }
                };
                private String certified_type;
                private String certified_id;
                private String uid;
                private String level;
                private String user_name;
                private String daren_level;
                private String daren_level_text;

                public UserBean() {
                }

                /**
                 * Private, reached only through CREATOR; a new field must be added at the same
                 * position here and in writeToParcel.
                 */
                private UserBean(Parcel in) {
                    uid = in.readString();
                    user_name = in.readString();
                    certified_type = in.readString();
                    certified_id = in.readString();
                    level = in.readString();
                    daren_level = in.readString();
                    daren_level_text = in.readString();
                }

                public String getCertified_id() {
                    return certified_id;
                }

                public String getCertified_type() {
                    return certified_type;
                }

                public String getDaren_level() {
                    return daren_level;
                }

                public String getDaren_level_text() {
                    return daren_level_text;
                }

                public String getLevel() {
                    return level;
                }

                public String getUid() {
                    return uid;
                }

                public String getUser_name() {
                    return user_name;
                }

                public void setCertified_id(String certified_id) {
                    this.certified_id = certified_id;
                }

                public void setCertified_type(String certified_type) {
                    this.certified_type = certified_type;
                }

                public void setDaren_level(String daren_level) {
                    this.daren_level = daren_level;
                }

                public void setDaren_level_text(String daren_level_text) {
                    this.daren_level_text = daren_level_text;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(uid);
                    dest.writeString(user_name);
                    dest.writeString(certified_type);
                    dest.writeString(certified_id);
                    dest.writeString(level);
                    dest.writeString(daren_level);
                    dest.writeString(daren_level_text);
                }
            }

            /**
             * Image entry parceled in the order u, w, h, o, u_y, unlike the declaration order w,
             * o, u, u_y, h.
             */
            public static class ImgsBean implements Parcelable {

                public static final Creator<ImgsBean> CREATOR = new Creator<ImgsBean>() {
                    @Override
                    public ImgsBean createFromParcel(Parcel in) {
                        return new ImgsBean(in);
                    }

                    @Override
                    public ImgsBean[] newArray(int size) {
                        return new ImgsBean[size];
                    }
                };
                private String w;
                private String o;
                private String u;
                private String u_y;
                private String h;

                public ImgsBean() {
                }

                /**
                 * Private like UserBean's, so createTypedArrayList in QuestionListBean builds each
                 * element through CREATOR.
                 */
                private ImgsBean(Parcel in) {
                    u = in.readString();
                    w = in.readString();
                    h = in.readString();
                    o = in.readString();
                    u_y = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public String getH() {
                    return h;
                }

                public String getO() {
                    return o;
                }

                public String getU() {
                    return u;
                }

                public String getU_y() {
                    return u_y;
                }

                public String getW() {
                    return w;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(u);
                    dest.writeString(w);
                    dest.writeString(h);
                    dest.writeString(o);
                    dest.writeString(u_y);
                }

                public void setH(String h) {
                    this.h = h;
                }

                public void setO(String o) {
                    this.o = o;
                }

                public void setU(String u) {
                    this.u = u;
                }

                public void setU_y(String u_y) {
                    this.u_y = u_y;
                }

                public void setW(String w) {
                    this.w = w;
                }
            }
        }
    }
}
