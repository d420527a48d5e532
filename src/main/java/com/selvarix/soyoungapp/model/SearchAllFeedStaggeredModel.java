/*
 * Holds a list of typed feed entries as a tree of mutable beans. The root keeps a has_more string
 * and a list of ListBean entries. Each entry carries an int type plus optional Diary, Live,
 * LiveMode and Post payloads, and those payloads nest further beans for users, avatars, images and
 * products. Every bean is a plain field container: setters store what they are given and getters
 * return it unchanged, with no validation, copying or cross-field checks. ImageItem is the one
 * Parcelable type, writing and reading its six strings in a single fixed order that both sides
 * must share.
 */
package com.selvarix.soyoungapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root container with only the implicit no-argument constructor, so both fields are null until
 * their setters run. Callers must null-check has_more and list before use.
 */
public class SearchAllFeedStaggeredModel {

  /**
   * Kept as a String rather than a boolean, so a caller decides whether more data exists by
   * comparing text. A null value is not a boolean false; a caller that treats it as one must
   * handle that case itself.
   */
  private String has_more;
  /**
   * The list is stored by reference. Whatever list object the setter receives is the one the
   * getter later returns.
   */
  private List<ListBean> list;

  public String getHas_more() {
    return has_more;
  }

  /**
   * Returns the stored reference itself, or null if setList was never called. Adding to or
   * removing from the returned list changes this model's contents, because no copy is made.
   */
  public List<ListBean> getList() {
    return list;
  }

  public void setHas_more(String has_more) {
    this.has_more = has_more;
  }

  /**
   * Keeps the caller's list without copying it. Later changes the caller makes to that list show
   * up through getList, and passing null clears the field.
   */
  public void setList(List<ListBean> list) {
    this.list = list;
  }

  /**
   * One feed entry. The int type and the four payload references are set independently, and
   * nothing in this class ties a given type value to which payload is filled. A reader that picks
   * a payload by type must still null-check it, since several, one or none may be present.
   */
  public static class ListBean {

    private Diary diary;
    private Live live;
    /**
     * Typed by SearchAllMode.LiveMode, which is declared outside this class. It is a separate
     * field from live, so an entry can hold either, both or neither.
     */
    private SearchAllMode.LiveMode liveList;
    /**
     * A primitive int, so it reads 0 until setType is called and can never be null. This class
     * gives no meaning to any particular value.
     */
    private int type;
    private Post post;

    public Diary getDiary() {
      return diary;
    }

    public Live getLive() {
      return live;
    }

    public SearchAllMode.LiveMode getLiveList() {
      return liveList;
    }

    public int getType() {
      return type;
    }

    public Post getPost() {
      return post;
    }

    public void setDiary(Diary diary) {
      this.diary = diary;
    }

    public void setLive(Live live) {
      this.live = live;
    }

    public void setLiveList(SearchAllMode.LiveMode liveList) {
      this.liveList = liveList;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setPost(Post post) {
      this.post = post;
    }

    /**
     * The largest payload bean. It mixes String scalars, several nested bean types and two lists.
     * Some user data appears twice: uid, user_name, level, daren_level, certified_id,
     * certified_type and avatar exist both directly here and inside user. Nothing keeps the two
     * copies consistent, so code that edits one must decide whether to update the other.
     */
    public static class Diary {

      /**
       * Typed by Diary.AvatarBean, which is a different class from the AvatarBeanX inside
       * Diary.UserBean even though both hold one String. Values cannot be assigned across the two
       * types.
       */
      private AvatarBean avatar;
      private String certified_id;
      private String certified_type;
      private String create_date;
      private String daren_level;
      private EndBean end;
      private String ext;
      private String follow;
      private String gender;
      private String group_create_date;
      private String group_id;
      private String group_notice;
      private String group_video_yn;
      private HotProductBean hot_product;
      /**
       * Stored as text even though the name suggests a count. Getting a number needs parsing by
       * the caller: "12" gives 12 with Integer.parseInt, while null or non-numeric text makes that
       * call throw.
       */
      private String img_total_cnt;
      private String info_type;
      private String institution_type;
      private String is_collect;
      private String is_favor;
      private String is_follow;
      private String last_open_post_id;
      private String level;
      private MiddleBean middle;
      private String order_id;
      /**
       * TopBean carries its own post_video_yn as well. The two are separate fields with no link
       * between them.
       */
      private String post_video_yn;
      private String str_day_num;
      private String title;
      private TopBean top;
      private String uid;
      private UserBean user;
      private String user_level;
      private String user_name;
      /**
       * Both list fields start null, not empty. A loop over getBefore_img_list() or getItem()
       * needs a null check first.
       */
      private List<BeforeImgListBean> before_img_list;
      private List<ItemBean> item;

      public AvatarBean getAvatar() {
        return avatar;
      }

      public String getCertified_id() {
        return certified_id;
      }

      public String getCertified_type() {
        return certified_type;
      }

      public String getCreate_date() {
        return create_date;
      }

      public String getDaren_level() {
        return daren_level;
      }

      public EndBean getEnd() {
        return end;
      }

      public String getExt() {
        return ext;
      }

      public String getFollow() {
        return follow;
      }

      public String getGender() {
        return gender;
      }

      public String getGroup_create_date() {
        return group_create_date;
      }

      public String getGroup_id() {
        return group_id;
      }

      public String getGroup_notice() {
        return group_notice;
      }

      public String getGroup_video_yn() {
        return group_video_yn;
      }

      public HotProductBean getHot_product() {
        return hot_product;
      }

      public String getImg_total_cnt() {
        return img_total_cnt;
      }

      public String getInfo_type() {
        return info_type;
      }

      public String getInstitution_type() {
        return institution_type;
      }

      public String getIs_collect() {
        return is_collect;
      }

      public String getIs_favor() {
        return is_favor;
      }

      public String getIs_follow() {
        return is_follow;
      }

      public String getLast_open_post_id() {
        return last_open_post_id;
      }

      public String getLevel() {
        return level;
      }

      public MiddleBean getMiddle() {
        return middle;
      }

      public String getOrder_id() {
        return order_id;
      }

      public String getPost_video_yn() {
        return post_video_yn;
      }

      public String getStr_day_num() {
        return str_day_num;
      }

      public String getTitle() {
        return title;
      }

      public TopBean getTop() {
        return top;
      }

      public String getUid() {
        return uid;
      }

      public UserBean getUser() {
        return user;
      }

      public String getUser_level() {
        return user_level;
      }

      public String getUser_name() {
        return user_name;
      }

      public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
      }

      public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
      }

      public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
      }

      public void setCreate_date(String create_date) {
        this.create_date = create_date;
      }

      public void setDaren_level(String daren_level) {
        this.daren_level = daren_level;
      }

      public void setEnd(EndBean end) {
        this.end = end;
      }

      public void setExt(String ext) {
        this.ext = ext;
      }

      public void setFollow(String follow) {
        this.follow = follow;
      }

      public void setGender(String gender) {
        this.gender = gender;
      }

      public void setGroup_create_date(String group_create_date) {
        this.group_create_date = group_create_date;
      }

      public void setGroup_id(String group_id) {
        this.group_id = group_id;
      }

      public void setGroup_notice(String group_notice) {
        this.group_notice = group_notice;
      }

      public void setGroup_video_yn(String group_video_yn) {
        this.group_video_yn = group_video_yn;
      }

      public void setHot_product(HotProductBean hot_product) {
        this.hot_product = hot_product;
      }

      public void setImg_total_cnt(String img_total_cnt) {
        this.img_total_cnt = img_total_cnt;
      }

      public void setInfo_type(String info_type) {
        this.info_type = info_type;
      }

      public void setInstitution_type(String institution_type) {
        this.institution_type = institution_type;
      }

      public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
      }

      public void setIs_favor(String is_favor) {
        this.is_favor = is_favor;
      }

      public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
      }

      public void setLast_open_post_id(String last_open_post_id) {
        this.last_open_post_id = last_open_post_id;
      }

      public void setLevel(String level) {
        this.level = level;
      }

      public void setMiddle(MiddleBean middle) {
        this.middle = middle;
      }

      public void setOrder_id(String order_id) {
        this.order_id = order_id;
      }

      public void setPost_video_yn(String post_video_yn) {
        this.post_video_yn = post_video_yn;
      }

      public void setStr_day_num(String str_day_num) {
        this.str_day_num = str_day_num;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public void setTop(TopBean top) {
        this.top = top;
      }

      public void setUid(String uid) {
        this.uid = uid;
      }

      public void setUser(UserBean user) {
        this.user = user;
      }

      public void setUser_level(String user_level) {
        this.user_level = user_level;
      }

      public void setUser_name(String user_name) {
        this.user_name = user_name;
      }

      /**
       * As with the root list, the returned reference is the live list held by this bean, not a
       * copy.
       */
      public List<ItemBean> getItem() {
        return item;
      }

      public void setItem(List<ItemBean> item) {
        this.item = item;
      }

      public List<BeforeImgListBean> getBefore_img_list() {
        return before_img_list;
      }

      /**
       * Stores the given list reference directly. Mutations the caller makes to that list
       * afterwards are visible through this bean.
       */
      public void setBefore_img_list(List<BeforeImgListBean> before_img_list) {
        this.before_img_list = before_img_list;
      }

      /**
       * Holds a single String in u. Three other avatar classes in this model have the same shape:
       * Diary.UserBean.AvatarBeanX, Post.UserBean.AvatarBean and Live.UserBean.AvatarBean. They
       * are unrelated types, so copying between them means copying u by hand.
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

      /**
       * Every field is a String, including the counters. Arithmetic on comment_cnt, favor_cnt or
       * view_cnt needs parsing first. Post and Live hold their own view_cnt fields, which are not
       * linked to this one.
       */
      public static class EndBean {

        private String comment_cnt;
        private String doctor_id;
        private String favor_cnt;
        private String hospital_id;
        private String view_cnt;

        public String getComment_cnt() {
          return comment_cnt;
        }

        public String getDoctor_id() {
          return doctor_id;
        }

        public String getFavor_cnt() {
          return favor_cnt;
        }

        public String getHospital_id() {
          return hospital_id;
        }

        public String getView_cnt() {
          return view_cnt;
        }

        public void setComment_cnt(String comment_cnt) {
          this.comment_cnt = comment_cnt;
        }

        public void setDoctor_id(String doctor_id) {
          this.doctor_id = doctor_id;
        }

        public void setFavor_cnt(String favor_cnt) {
          this.favor_cnt = favor_cnt;
        }

        public void setHospital_id(String hospital_id) {
          this.hospital_id = hospital_id;
        }

        public void setView_cnt(String view_cnt) {
          this.view_cnt = view_cnt;
        }
      }

      /**
       * Product data attached to a diary. Ids, names, prices and counts are all Strings, while
       * doctor_id_arr and item_id are lists of boxed Integers. Nothing relates the single
       * doctor_id string to the entries of doctor_id_arr.
       */
      public static class HotProductBean {

        private String doctor_id;
        private String doctor_name;
        private String fan_xian;
        private String hospital_id;
        private String hospital_name;
        private ImgCoverBean img_cover;
        private String is_vip;
        private String is_vip_user;
        private String item_title;
        private String order_cnt;
        private String pid;
        /**
         * The three price fields are text. A decimal value such as "199.00" makes Integer.parseInt
         * throw but parses with Double.parseDouble or new BigDecimal, so the parser must match the
         * content.
         */
        private String price_deposit;
        private String price_online;
        private String price_origin;
        private String product_type;
        private String title;
        /**
         * Elements are boxed Integer objects. Unboxing a null element into an int throws
         * NullPointerException, and the list itself is null until set.
         */
        private List<Integer> doctor_id_arr;
        /**
         * Here item_id is a List<Integer>, while ItemBean.item_id is a single String. Comparing
         * the two needs a conversion such as String.valueOf on each element.
         */
        private List<Integer> item_id;

        public String getDoctor_id() {
          return doctor_id;
        }

        public String getDoctor_name() {
          return doctor_name;
        }

        public String getFan_xian() {
          return fan_xian;
        }

        public String getHospital_id() {
          return hospital_id;
        }

        public String getHospital_name() {
          return hospital_name;
        }

        public ImgCoverBean getImg_cover() {
          return img_cover;
        }

        public String getIs_vip() {
          return is_vip;
        }

        public String getIs_vip_user() {
          return is_vip_user;
        }

        public String getItem_title() {
          return item_title;
        }

        public String getOrder_cnt() {
          return order_cnt;
        }

        public String getPid() {
          return pid;
        }

        public String getPrice_deposit() {
          return price_deposit;
        }

        public String getPrice_online() {
          return price_online;
        }

        public String getPrice_origin() {
          return price_origin;
        }

        public String getProduct_type() {
          return product_type;
        }

        public String getTitle() {
          return title;
        }

        public List<Integer> getDoctor_id_arr() {
          return doctor_id_arr;
        }

        public List<Integer> getItem_id() {
          return item_id;
        }

        public void setDoctor_id(String doctor_id) {
          this.doctor_id = doctor_id;
        }

        public void setDoctor_name(String doctor_name) {
          this.doctor_name = doctor_name;
        }

        public void setFan_xian(String fan_xian) {
          this.fan_xian = fan_xian;
        }

        public void setHospital_id(String hospital_id) {
          this.hospital_id = hospital_id;
        }

        public void setHospital_name(String hospital_name) {
          this.hospital_name = hospital_name;
        }

        public void setImg_cover(ImgCoverBean img_cover) {
          this.img_cover = img_cover;
        }

        public void setIs_vip(String is_vip) {
          this.is_vip = is_vip;
        }

        public void setIs_vip_user(String is_vip_user) {
          this.is_vip_user = is_vip_user;
        }

        public void setItem_title(String item_title) {
          this.item_title = item_title;
        }

        public void setOrder_cnt(String order_cnt) {
          this.order_cnt = order_cnt;
        }

        public void setPid(String pid) {
          this.pid = pid;
        }

        public void setPrice_deposit(String price_deposit) {
          this.price_deposit = price_deposit;
        }

        public void setPrice_online(String price_online) {
          this.price_online = price_online;
        }

        public void setPrice_origin(String price_origin) {
          this.price_origin = price_origin;
        }

        public void setProduct_type(String product_type) {
          this.product_type = product_type;
        }

        public void setTitle(String title) {
          this.title = title;
        }

        public void setDoctor_id_arr(List<Integer> doctor_id_arr) {
          this.doctor_id_arr = doctor_id_arr;
        }

        public void setItem_id(List<Integer> item_id) {
          this.item_id = item_id;
        }

        /**
         * All four fields are Strings. TopBean.ImgBean, by contrast, keeps its h and w as int, so
         * code handling both must convert one side.
         */
        public static class ImgCoverBean {

          private String h;
          private String ident;
          private String u;
          private String w;

          public String getH() {
            return h;
          }

          public String getIdent() {
            return ident;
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

          public void setIdent(String ident) {
            this.ident = ident;
          }

          public void setU(String u) {
            this.u = u;
          }

          public void setW(String w) {
            this.w = w;
          }
        }
      }

      /**
       * Wraps exactly one ImgBeanX. Reaching u_n from a Diary takes two null checks: first
       * getMiddle(), then getImg().
       */
      public static class MiddleBean {

        private ImgBeanX img;

        public ImgBeanX getImg() {
          return img;
        }

        public void setImg(ImgBeanX img) {
          this.img = img;
        }

        /**
         * Holds only u_n. It is a separate class from TopBean.ImgBean, which also has a u_n, so an
         * instance of one cannot stand in for the other.
         */
        public static class ImgBeanX {

          private String u_n;

          public String getU_n() {
            return u_n;
          }

          public void setU_n(String u_n) {
            this.u_n = u_n;
          }
        }
      }

      /**
       * Holds text counters (post_cnt, day_num), two colour strings, an image bean and video
       * fields. Diary keeps its own str_day_num and post_video_yn, and neither is synchronised
       * with the fields here.
       */
      public static class TopBean {

        private String color;
        private String day_num;
        private String display_color;
        private ImgBean img;
        private String post_cnt;
        private String post_id;
        /**
         * The video image, URL and duration are stored independently of post_video_yn. Nothing
         * here checks that they are set when that flag is, or empty when it is not.
         */
        private String post_video_img;
        private String post_video_url;
        private String post_video_yn;
        private String summary;
        /**
         * Named in camelCase unlike its siblings, and stored as a String whose format this class
         * neither sets nor checks.
         */
        private String videoDuration;

        public String getColor() {
          return color;
        }

        public String getDay_num() {
          return day_num;
        }

        public String getDisplay_color() {
          return display_color;
        }

        public ImgBean getImg() {
          return img;
        }

        public String getPost_cnt() {
          return post_cnt;
        }

        public String getPost_id() {
          return post_id;
        }

        public String getPost_video_img() {
          return post_video_img;
        }

        public String getPost_video_url() {
          return post_video_url;
        }

        public String getPost_video_yn() {
          return post_video_yn;
        }

        public String getSummary() {
          return summary;
        }

        public String getVideoDuration() {
          return videoDuration;
        }

        public void setColor(String color) {
          this.color = color;
        }

        public void setDay_num(String day_num) {
          this.day_num = day_num;
        }

        public void setDisplay_color(String display_color) {
          this.display_color = display_color;
        }

        public void setImg(ImgBean img) {
          this.img = img;
        }

        public void setPost_cnt(String post_cnt) {
          this.post_cnt = post_cnt;
        }

        public void setPost_id(String post_id) {
          this.post_id = post_id;
        }

        public void setPost_video_img(String post_video_img) {
          this.post_video_img = post_video_img;
        }

        public void setPost_video_url(String post_video_url) {
          this.post_video_url = post_video_url;
        }

        public void setPost_video_yn(String post_video_yn) {
          this.post_video_yn = post_video_yn;
        }

        public void setSummary(String summary) {
          this.summary = summary;
        }

        public void setVideoDuration(String videoDuration) {
          this.videoDuration = videoDuration;
        }

        /**
         * The only image bean whose h and w are primitive ints. Its two String fields follow the
         * same null rules as everywhere else.
         */
        public static class ImgBean {

          /**
           * Primitive ints default to 0 when never set. Any division by w or h on an unset bean (w
           * = 0) must handle that zero.
           */
          private int h;
          private String u_n;
          private String u_z;
          private int w;

          public int getH() {
            return h;
          }

          public String getU_n() {
            return u_n;
          }

          public String getU_z() {
            return u_z;
          }

          public int getW() {
            return w;
          }

          public void setH(int h) {
            this.h = h;
          }

          public void setU_n(String u_n) {
            this.u_n = u_n;
          }

          public void setU_z(String u_z) {
            this.u_z = u_z;
          }

          public void setW(int w) {
            this.w = w;
          }
        }
      }

      /**
       * Has the same seven fields as Post.UserBean and Live.UserBean, but the three are distinct
       * classes. Moving a user between payload types means copying every field.
       */
      public static class UserBean {

        private AvatarBeanX avatar;
        private String certified_id;
        private String certified_type;
        private String daren_level;
        private String level;
        private String uid;
        private String user_name;

        public AvatarBeanX getAvatar() {
          return avatar;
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

        public String getLevel() {
          return level;
        }

        public String getUid() {
          return uid;
        }

        public String getUser_name() {
          return user_name;
        }

        public void setAvatar(AvatarBeanX avatar) {
          this.avatar = avatar;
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

        public void setLevel(String level) {
          this.level = level;
        }

        public void setUid(String uid) {
          this.uid = uid;
        }

        public void setUser_name(String user_name) {
          this.user_name = user_name;
        }

        /**
         * A nested class named AvatarBean here would shadow Diary.AvatarBean inside UserBean. With
         * the X suffix, both names resolve without qualification.
         */
        public static class AvatarBeanX {

          private String u;

          public String getU() {
            return u;
          }

          public void setU(String u) {
            this.u = u;
          }
        }
      }

      /**
       * Four String fields. item_id here is text, unlike the Integer list of the same name in
       * HotProductBean.
       */
      public static class ItemBean {

        private String item_id;
        private String item_name;
        private String tag_id;
        private String tag_type;

        public String getItem_id() {
          return item_id;
        }

        public String getItem_name() {
          return item_name;
        }

        public String getTag_id() {
          return tag_id;
        }

        public String getTag_type() {
          return tag_type;
        }

        public void setItem_id(String item_id) {
          this.item_id = item_id;
        }

        public void setItem_name(String item_name) {
          this.item_name = item_name;
        }

        public void setTag_id(String tag_id) {
          this.tag_id = tag_id;
        }

        public void setTag_type(String tag_type) {
          this.tag_type = tag_type;
        }
      }

      /**
       * All five fields are Strings, h and w included, in contrast to TopBean.ImgBean. cover_yn is
       * stored as given, with no check across the list's entries.
       */
      public static class BeforeImgListBean {

        private String cover_yn;
        private String h;
        private String u;
        private String u_j;
        private String w;

        public String getCover_yn() {
          return cover_yn;
        }

        public String getH() {
          return h;
        }

        public String getU() {
          return u;
        }

        public String getU_j() {
          return u_j;
        }

        public String getW() {
          return w;
        }

        public void setCover_yn(String cover_yn) {
          this.cover_yn = cover_yn;
        }

        public void setH(String h) {
          this.h = h;
        }

        public void setU(String u) {
          this.u = u;
        }

        public void setU_j(String u_j) {
          this.u_j = u_j;
        }

        public void setW(String w) {
          this.w = w;
        }
      }
    }

    /**
     * Post payload of a feed entry. Its scalar fields are Strings, it carries one user and an
     * optional video_gif, and it holds imgs as a list of ImgsBean. The nested ImageItem is not the
     * element type of imgs, so building ImageItem values from imgs needs an explicit field copy.
     */
    public static class Post {

      private String is_favor;
      private String mode;
      private String pgc_yn;
      private String post_id;
      private String post_video_yn;
      private String status;
      private String summary;
      private String title;
      private String uid;
      private String up_cnt;
      /**
       * Typed by Post.UserBean, not Diary.UserBean or Live.UserBean, even though the fields match.
       */
      private UserBean user;
      /**
       * Null when no GIF data was set. Its dimensions are Strings, so they need parsing before any
       * size calculation.
       */
      private VideoGifBean video_gif;
      private String video_img_height;
      private String video_img_url;
      private String video_img_width;
      private String view_cnt;
      /**
       * Starts null, not empty. getImgs returns this same reference, so a caller that edits the
       * list edits this post.
       */
      private List<ImgsBean> imgs;

      public String getIs_favor() {
        return is_favor;
      }

      public String getMode() {
        return mode;
      }

      public String getPgc_yn() {
        return pgc_yn;
      }

      public String getPost_id() {
        return post_id;
      }

      public String getPost_video_yn() {
        return post_video_yn;
      }

      public String getStatus() {
        return status;
      }

      public String getSummary() {
        return summary;
      }

      public String getTitle() {
        return title;
      }

      public String getUid() {
        return uid;
      }

      public String getUp_cnt() {
        return up_cnt;
      }

      public UserBean getUser() {
        return user;
      }

      public VideoGifBean getVideo_gif() {
        return video_gif;
      }

      public String getVideo_img_height() {
        return video_img_height;
      }

      public String getVideo_img_url() {
        return video_img_url;
      }

      public String getVideo_img_width() {
        return video_img_width;
      }

      public String getView_cnt() {
        return view_cnt;
      }

      public void setIs_favor(String is_favor) {
        this.is_favor = is_favor;
      }

      public void setMode(String mode) {
        this.mode = mode;
      }

      public void setPgc_yn(String pgc_yn) {
        this.pgc_yn = pgc_yn;
      }

      public void setPost_id(String post_id) {
        this.post_id = post_id;
      }

      public void setPost_video_yn(String post_video_yn) {
        this.post_video_yn = post_video_yn;
      }

      public void setStatus(String status) {
        this.status = status;
      }

      public void setSummary(String summary) {
        this.summary = summary;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public void setUid(String uid) {
        this.uid = uid;
      }

      public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
      }

      public void setUser(UserBean user) {
        this.user = user;
      }

      public void setVideo_gif(VideoGifBean video_gif) {
        this.video_gif = video_gif;
      }

      public void setVideo_img_height(String video_img_height) {
        this.video_img_height = video_img_height;
      }

      public void setVideo_img_url(String video_img_url) {
        this.video_img_url = video_img_url;
      }

      public void setVideo_img_width(String video_img_width) {
        this.video_img_width = video_img_width;
      }

      public void setView_cnt(String view_cnt) {
        this.view_cnt = view_cnt;
      }

      /**
       * Returns the stored list, or null if it was never set.
       */
      public List<ImgsBean> getImgs() {
        return imgs;
      }

      public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
      }

      /**
       * Same seven fields as the other two UserBean classes, scoped inside Post. Its avatar field
       * refers to the AvatarBean nested directly below.
       */
      public static class UserBean {

        private AvatarBean avatar;
        private String certified_id;
        private String certified_type;
        private String daren_level;
        private String level;
        private String uid;
        private String user_name;

        public AvatarBean getAvatar() {
          return avatar;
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

        public String getLevel() {
          return level;
        }

        public String getUid() {
          return uid;
        }

        public String getUser_name() {
          return user_name;
        }

        public void setAvatar(AvatarBean avatar) {
          this.avatar = avatar;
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

        public void setLevel(String level) {
          this.level = level;
        }

        public void setUid(String uid) {
          this.uid = uid;
        }

        public void setUser_name(String user_name) {
          this.user_name = user_name;
        }

        /**
         * Nested inside Post.UserBean. Post declares no AvatarBean of its own, so this name does
         * not shadow another class here.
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

      /**
       * Three String fields with no numeric types. A missing value stays null rather than zero.
       */
      public static class VideoGifBean {

        private String height;
        private String url;
        private String width;

        public String getHeight() {
          return height;
        }

        public String getUrl() {
          return url;
        }

        public String getWidth() {
          return width;
        }

        public void setHeight(String height) {
          this.height = height;
        }

        public void setUrl(String url) {
          this.url = url;
        }

        public void setWidth(String width) {
          this.width = width;
        }
      }

      /**
       * Holds three of the six fields that ImageItem has (h, u_z, w). No conversion between the
       * two types exists in this class.
       */
      public static class ImgsBean {

        private String h;
        private String u_z;
        private String w;

        public String getH() {
          return h;
        }

        public String getU_z() {
          return u_z;
        }

        public String getW() {
          return w;
        }

        public void setH(String h) {
          this.h = h;
        }

        public void setU_z(String u_z) {
          this.u_z = u_z;
        }

        public void setW(String w) {
          this.w = w;
        }
      }


      /**
       * The only Parcelable bean, so it can be flattened into a Parcel and rebuilt. Its six
       * Strings travel through writeToParcel and the private Parcel constructor, and the two must
       * agree on field order because a Parcel is read back positionally.
       */
      public static class ImageItem implements Parcelable {

        private String w;
        private String h;
        private String u;
        private String u_j;
        private String u_y;
        private String u_z;

        public String getH() {
          return h;
        }

        public String getU() {
          return u;
        }

        public String getU_j() {
          return u_j;
        }

        public String getU_y() {
          return u_y;
        }

        public String getU_z() {
          return u_z;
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

        public void setU_j(String u_j) {
          this.u_j = u_j;
        }

        public void setU_y(String u_y) {
          this.u_y = u_y;
        }

        public void setU_z(String u_z) {
          this.u_z = u_z;
        }

        public void setW(String w) {
          this.w = w;
        }


        /**
         * Required once the private Parcel constructor is declared, since Java then stops
         * supplying an implicit no-argument constructor. Leaves all six fields null.
         */
        public ImageItem() {

        }

        /**
         * Returning 0 reports no special contents, such as file descriptors, inside the flattened
         * data.
         */
        @Override
        public int describeContents() {
          return 0;
        }

        /**
         * Writes the six fields in the order w, h, u, u_j, u_y, u_z. The flags argument is not
         * consulted. A new field must be written and read at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
          dest.writeString(this.w);
          dest.writeString(this.h);
          dest.writeString(this.u);
          dest.writeString(this.u_j);
          dest.writeString(this.u_y);
          dest.writeString(this.u_z);
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them. If these two read
         * lines were swapped, the value written as h would land in w and vice versa, with no error
         * raised.
         */
        private ImageItem(Parcel in) {
          this.w = in.readString();
          this.h = in.readString();
          this.u = in.readString();
          this.u_j = in.readString();
          this.u_y = in.readString();
          this.u_z = in.readString();
        }

        /**
         * The Parcelable contract requires a public static field named CREATOR. Android locates it
         * by that name to rebuild instances, so renaming it or removing static breaks
         * unmarshalling.
         */
        public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
          @Override
          public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
          }

          @Override
          public ImageItem[] newArray(int size) {
            return new ImageItem[size];
          }
        };
      }
    }

    /**
     * Live payload. It shares many field names with Post but has id where Post has post_id, and it
     * has no mode, summary, imgs or video_gif. Its dimensions and counters are Strings.
     */
    public static class Live {

      private String id;
      private String is_favor;
      private String status;
      private String title;
      private String uid;
      private String up_cnt;
      /**
       * Typed by Live.UserBean, a separate class from the user beans of Post and Diary.
       */
      private UserBean user;
      private String video_img_height;
      private String video_img_url;
      private String video_img_width;
      private String view_cnt;

      public String getId() {
        return id;
      }

      public String getIs_favor() {
        return is_favor;
      }

      public String getStatus() {
        return status;
      }

      public String getTitle() {
        return title;
      }

      public String getUid() {
        return uid;
      }

      public String getUp_cnt() {
        return up_cnt;
      }

      public UserBean getUser() {
        return user;
      }

      public String getVideo_img_height() {
        return video_img_height;
      }

      public String getVideo_img_url() {
        return video_img_url;
      }

      public String getVideo_img_width() {
        return video_img_width;
      }

      public String getView_cnt() {
        return view_cnt;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setIs_favor(String is_favor) {
        this.is_favor = is_favor;
      }

      public void setStatus(String status) {
        this.status = status;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public void setUid(String uid) {
        this.uid = uid;
      }

      public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
      }

      public void setUser(UserBean user) {
        this.user = user;
      }

      public void setVideo_img_height(String video_img_height) {
        this.video_img_height = video_img_height;
      }

      public void setVideo_img_url(String video_img_url) {
        this.video_img_url = video_img_url;
      }

      public void setVideo_img_width(String video_img_width) {
        this.video_img_width = video_img_width;
      }

      public void setView_cnt(String view_cnt) {
        this.view_cnt = view_cnt;
      }

      /**
       * Mirrors the other two UserBean classes field for field, but is scoped inside Live. Values
       * are not assignable across the three.
       */
      public static class UserBean {

        private AvatarBean avatar;
        private String certified_id;
        private String certified_type;
        private String daren_level;
        private String level;
        private String uid;
        private String user_name;

        public AvatarBean getAvatar() {
          return avatar;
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

        public String getLevel() {
          return level;
        }

        public String getUid() {
          return uid;
        }

        public String getUser_name() {
          return user_name;
        }

        public void setAvatar(AvatarBean avatar) {
          this.avatar = avatar;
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

        public void setLevel(String level) {
          this.level = level;
        }

        public void setUid(String uid) {
          this.uid = uid;
        }

        public void setUser_name(String user_name) {
          this.user_name = user_name;
        }

        /**
         * Holds the same single String field u as the other avatar classes, but is not
         * interchangeable with any of them.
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
}
