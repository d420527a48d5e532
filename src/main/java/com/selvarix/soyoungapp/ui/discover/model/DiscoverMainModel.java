/*
 * Holds the discover responses as plain beans that fastjson fills through their setters and public
 * fields: an envelope of errorCode, errorMsg and responseData, and under responseData the page
 * fields and the feed lists as nested static classes. Every scalar value is a String, so counts,
 * flags and sizes stay exactly as the JSON text and each reader converts them itself. No field has
 * an initial value and nothing checks or defaults what is parsed, so any key missing from the JSON
 * leaves its field null. ImageItem is the one Parcelable type; the other classes are plain beans
 * with getters and setters.
 */
package com.selvarix.soyoungapp.ui.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenberex.common.bean.SearchKeyWordMode;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.zone.DiscoverData;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover feeds. The whole response parses into it by field name (has_more matches hasmore),
 * or the presenters fill the parts of responseData that their feed type carries: list (feed rows,
 * each a type, an exposure ext and its data), tieziList (posts), kepuModel, docSayList or
 * discoverDataList. The main discover response also brings config.nav (the tabs), theme_list,
 * user, notice and default_search_keyword.
 */
public class DiscoverMainModel {
    /**
     * DiscoverMainPresenter parses a response into this class only when its raw errorCode is "0",
     * so a model that presenter hands to the view holds "0" here.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * The presenter rejects an empty responseData or "[]" before parsing, so a model it delivers
     * came from a non-empty responseData; this field can still be null when the model is built by
     * hand.
     */
    private ResponseDataBean responseData;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    public static class ResponseDataBean {
        /**
         * Kept as the JSON text with no boolean conversion, so a reader has to compare the string
         * itself and treat null as its own case.
         */
        private String hasmore;
        private String is_return;
        private String notice;
        /**
         * Null when the response has no config object, so a reader of the tabs must check both
         * getConfig and getNav for null.
         */
        private ConfigBean config;
        /**
         * Rows stay in the order the JSON lists them. The setter stores the given list itself, not
         * a copy, so later changes made through either reference show in the model.
         */
        private ArrayList<DataBean> list;
        private ArrayList<ThemeModel> theme_list;
        private AvatarModel user;
        /**
         * Public and with a setter but no getter, so readers take it straight from the field while
         * parsing can fill it either way.
         */
        public SearchKeyWordMode default_search_keyword;
        private YunYing_Adpic yunying_adpic;
        /**
         * Filled only by the feed types that carry posts; for the others it stays null rather than
         * empty.
         */
        private ArrayList<Post> tieziList;
        private DiscoverKepuModel kepuModel;
        /**
         * Declared as List, not ArrayList, so the setter accepts any List implementation and the
         * getter hands back whatever was stored.
         */
        private List<DoctorMainBeanMode.ContentMode> docSayList;
        private List<DiscoverData> discoverDataList;

        /**
         * The only accessor for default_search_keyword; reading goes through the public field.
         */
        public void setDefault_search_keyword(SearchKeyWordMode default_search_keyword) {
            this.default_search_keyword = default_search_keyword;
        }

        public String getHasmore() {
            return hasmore;
        }

        public void setHasmore(String hasmore) {
            this.hasmore = hasmore;
        }

        public String getIs_return() {
            return is_return;
        }

        public void setIs_return(String is_return) {
            this.is_return = is_return;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        /**
         * Returns the stored reference, so a caller that adds or removes rows changes this model
         * too.
         */
        public ArrayList<DataBean> getList() {
            return list;
        }

        public void setList(ArrayList<DataBean> list) {
            this.list = list;
        }

        public ArrayList<ThemeModel> getTheme_list() {
            return theme_list;
        }

        public void setTheme_list(ArrayList<ThemeModel> theme_list) {
            this.theme_list = theme_list;
        }

        public AvatarModel getUser() {
            return user;
        }

        public void setUser(AvatarModel user) {
            this.user = user;
        }

        public YunYing_Adpic getYunying_adpic() {
            return yunying_adpic;
        }

        public void setYunying_adpic(YunYing_Adpic yunying_adpic) {
            this.yunying_adpic = yunying_adpic;
        }

        public ArrayList<Post> getTieziList() {
            return tieziList;
        }

        public void setTieziList(ArrayList<Post> tieziList) {
            this.tieziList = tieziList;
        }

        public DiscoverKepuModel getKepuModel() {
            return kepuModel;
        }

        public void setKepuModel(DiscoverKepuModel kepuModel) {
            this.kepuModel = kepuModel;
        }

        public List<DoctorMainBeanMode.ContentMode> getDocSayList() {
            return docSayList;
        }

        public void setDocSayList(List<DoctorMainBeanMode.ContentMode> docSayList) {
            this.docSayList = docSayList;
        }

        public List<DiscoverData> getDiscoverDataList() {
            return discoverDataList;
        }

        public void setDiscoverDataList(List<DiscoverData> discoverDataList) {
            this.discoverDataList = discoverDataList;
        }

        /**
         * One row of list. type and ext stay raw strings, and nothing here checks that the
         * contents of data fit type.
         */
        public static class DataBean {
            private String type;
            private String ext;
            private DataItem data;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public DataItem getData() {
                return data;
            }

            public void setData(DataItem data) {
                this.data = data;
            }

            /**
             * One flat bean for every row type: a row's JSON fills whichever of these fields it
             * carries and leaves the rest null, so a reader checks each field it uses.
             */
            public static class DataItem {
                private String id;
                private String title;
                private String mode;
                private String pid;
                private String icon;
                private String jump_address;
                private String post_video_yn;
                /**
                 * The cover image address and its size come as three separate strings; width and
                 * height are not parsed to numbers here.
                 */
                private String video_img_url;
                private String video_img_width;
                private String video_img_height;
                /**
                 * Nested object parsed into VideoGifItem; null when the row has no video_gif key.
                 */
                private VideoGifItem video_gif;
                /**
                 * A single ImageItem, unlike header_imgs, which holds a list of them.
                 */
                private ImageItem imgs;
                private ArrayList<ImageItem> header_imgs;
                private UserBean user;
                /**
                 * Raw string; no mapping to a boolean happens in this class.
                 */
                private String is_favor;
                /**
                 * This count and the five after it stay as the JSON text, for example "12" stays
                 * "12", so a reader must parse them and handle null or non-numeric values.
                 */
                private String up_cnt;
                private String apply_cnt;
                private String recruit_cnt;
                private String user_cnt;
                private String doctor_cnt;
                private String talent_cnt;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMode() {
                    return mode;
                }

                public void setMode(String mode) {
                    this.mode = mode;
                }

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getJump_address() {
                    return jump_address;
                }

                public void setJump_address(String jump_address) {
                    this.jump_address = jump_address;
                }

                public String getPost_video_yn() {
                    return post_video_yn;
                }

                public void setPost_video_yn(String post_video_yn) {
                    this.post_video_yn = post_video_yn;
                }

                public String getVideo_img_url() {
                    return video_img_url;
                }

                public void setVideo_img_url(String video_img_url) {
                    this.video_img_url = video_img_url;
                }

                public String getVideo_img_width() {
                    return video_img_width;
                }

                public void setVideo_img_width(String video_img_width) {
                    this.video_img_width = video_img_width;
                }

                public String getVideo_img_height() {
                    return video_img_height;
                }

                public void setVideo_img_height(String video_img_height) {
                    this.video_img_height = video_img_height;
                }

                public VideoGifItem getVideo_gif() {
                    return video_gif;
                }

                public void setVideo_gif(VideoGifItem video_gif) {
                    this.video_gif = video_gif;
                }

                public ImageItem getImgs() {
                    return imgs;
                }

                public void setImgs(ImageItem imgs) {
                    this.imgs = imgs;
                }

                public ArrayList<ImageItem> getHeader_imgs() {
                    return header_imgs;
                }

                public void setHeader_imgs(ArrayList<ImageItem> header_imgs) {
                    this.header_imgs = header_imgs;
                }

                public UserBean getUser() {
                    return user;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                public String getIs_favor() {
                    return is_favor;
                }

                public void setIs_favor(String is_favor) {
                    this.is_favor = is_favor;
                }

                public String getUp_cnt() {
                    return up_cnt;
                }

                public void setUp_cnt(String up_cnt) {
                    this.up_cnt = up_cnt;
                }

                public String getApply_cnt() {
                    return apply_cnt;
                }

                public void setApply_cnt(String apply_cnt) {
                    this.apply_cnt = apply_cnt;
                }

                public String getRecruit_cnt() {
                    return recruit_cnt;
                }

                public void setRecruit_cnt(String recruit_cnt) {
                    this.recruit_cnt = recruit_cnt;
                }

                public String getUser_cnt() {
                    return user_cnt;
                }

                public void setUser_cnt(String user_cnt) {
                    this.user_cnt = user_cnt;
                }

                public String getDoctor_cnt() {
                    return doctor_cnt;
                }

                public void setDoctor_cnt(String doctor_cnt) {
                    this.doctor_cnt = doctor_cnt;
                }

                public String getTalent_cnt() {
                    return talent_cnt;
                }

                public void setTalent_cnt(String talent_cnt) {
                    this.talent_cnt = talent_cnt;
                }

                /**
                 * Parcelable so image entries can go into an Intent or Bundle; the four string
                 * fields are its whole parcel content.
                 */
                public static class ImageItem implements Parcelable {
                    private String u;
                    private String u_y;
                    private String w;
                    private String h;

                    public String getU() {
                        return u;
                    }

                    public void setU(String u) {
                        this.u = u;
                    }

                    public String getU_y() {
                        return u_y;
                    }

                    public void setU_y(String u_y) {
                        this.u_y = u_y;
                    }

                    public String getW() {
                        return w;
                    }

                    public void setW(String w) {
                        this.w = w;
                    }

                    public String getH() {
                        return h;
                    }

                    public void setH(String h) {
                        this.h = h;
                    }


                    /**
                     * Declaring the Parcel constructor removes Java's implicit default
                     * constructor, so this explicit public one is what lets parsing and plain code
                     * create an instance.
                     */
                    public ImageItem() {
                    }

                    /**
                     * Reads in the same order writeToParcel writes: u, u_y, w, then h.
                     * Parcel.readString gives back null for a null that was written, so empty
                     * fields survive the round trip.
                     */
                    protected ImageItem(Parcel in) {
                        u = in.readString();
                        u_y = in.readString();
                        w = in.readString();
                        h = in.readString();
                    }

                    /**
                     * Android finds this static field by the name CREATOR when it rebuilds
                     * ImageItem objects from a parcel.
                     */
                    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
                        @Override
                        public ImageItem createFromParcel(Parcel in) {
                            return new ImageItem(in);
                        }

                        @Override
                        public ImageItem[] newArray(int size) {
                            // Returns an array of the requested size that holds only nulls, as the
                            // Parcelable contract expects.
                            return new ImageItem[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        // 0 because the parcel holds only strings and no file descriptors.
                        return 0;
                    }

                    /**
                     * The write order must match the Parcel constructor's read order; a new field
                     * has to be added in both places at the same position, or the values after it
                     * would be read into the wrong fields.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(u);
                        dest.writeString(u_y);
                        dest.writeString(w);
                        dest.writeString(h);
                    }

                }

                /**
                 * A plain bean that is not Parcelable, unlike ImageItem, so it cannot be put in a
                 * parcel as it stands.
                 */
                public static class VideoGifItem {
                    private String url;
                    private String width;
                    private String height;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }

                }

                /**
                 * The user object attached to a row; certified_type and certified_id stay raw
                 * strings.
                 */
                public static class UserBean {
                    private String uid;
                    private String user_name;
                    private String certified_type;
                    private String certified_id;
                    /**
                     * Nested object; null when the row's user has no avatar key.
                     */
                    private AvatarBean avatar;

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

                    public String getCertified_type() {
                        return certified_type;
                    }

                    public void setCertified_type(String certified_type) {
                        this.certified_type = certified_type;
                    }

                    public String getCertified_id() {
                        return certified_id;
                    }

                    public void setCertified_id(String certified_id) {
                        this.certified_id = certified_id;
                    }

                    public AvatarBean getAvatar() {
                        return avatar;
                    }

                    public void setAvatar(AvatarBean avatar) {
                        this.avatar = avatar;
                    }

                    /**
                     * Holds the single string u, filled from the avatar object's key of that name.
                     */
                    public static class AvatarBean {
                        private String u;

                        public String getU() {
                            return u;
                        }

                        public void setU(String u) {
                            this.u = u;
                        }

                    }

                }

            }

        }

        /**
         * Wraps the nav array of the config object; nav stays null when config has no nav key.
         */
        public static class ConfigBean {
            private ArrayList<NavBean> nav;

            public ArrayList<NavBean> getNav() {
                return nav;
            }

            public void setNav(ArrayList<NavBean> nav) {
                this.nav = nav;
            }

            /**
             * One entry of config.nav. All four values stay raw strings, and nothing here checks
             * that type, target or team_type fit one another.
             */
            public static class NavBean {
                private String name;
                private String type;
                private String target;
                private String team_type;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTarget() {
                    return target;
                }

                public void setTarget(String target) {
                    this.target = target;
                }

                public String getTeam_type() {
                    return team_type;
                }

                public void setTeam_type(String team_type) {
                    this.team_type = team_type;
                }

            }

        }

        public static class YunYing_Adpic {
        }

    }

}
