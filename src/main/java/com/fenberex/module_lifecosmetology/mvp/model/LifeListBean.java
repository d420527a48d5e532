/*
 * Holds one parsed response of the list request sent by loadList in LifeConsmetologyPresenter. The
 * top level carries paging fields, a list of entries and a list of sub-items, and each entry nests
 * an image object, hot-item tags, coupons and products. Gson fills every field by reflection from
 * the JSON key with the same name, except where @SerializedName gives the key, and a key missing
 * from the JSON leaves its field null. Every class in the tree implements Serializable, so a whole
 * page can go through Java serialization as one object. The accessors only read and write fields,
 * with no checks or conversion.
 */
package com.fenberex.module_lifecosmetology.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 美丽生活列表
 */

public class LifeListBean implements Serializable {

    /**
     * The paging flag is kept as the raw string from the reply; no boolean is derived, so any
     * more-pages test has to compare this text itself and treat null as a possible value. The
     * serial form of these classes is derived from their fields, so adding or removing a field
     * changes it and stops older serialized copies from being read back.
     */
    private String has_more;
    /**
     * A count carried as a String: callers must parse it, and a missing key gives null, not zero.
     */
    private String total;
    /**
     * Entries of the page. The field is null rather than empty when the JSON has no list key, so
     * callers need a null check before iterating. The getter returns this same list, so changing
     * the returned list changes the bean.
     */
    private List<ListBean> list;
    /**
     * Sub-items sent with the page, kept apart from the entries and typed only by the raw
     * son_item_type string below.
     */
    private List<SonItemListBean> son_item_list;
    private String son_item_type;

    public String getHas_more() {
        return has_more;
    }

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<SonItemListBean> getSon_item_list() {
        return son_item_list;
    }

    public String getSon_item_type() {
        return son_item_type;
    }

    /**
     * Gson writes the fields directly and does not call these setters, so they serve only code
     * that builds or edits a bean by hand.
     */
    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setSon_item_list(List<SonItemListBean> son_item_list) {
        this.son_item_list = son_item_list;
    }

    public void setSon_item_type(String son_item_type) {
        this.son_item_type = son_item_type;
    }

    /**
     * One entry of the list. Every scalar, including ids, counts, scores, star and the value in
     * juli, arrives as a String, so numeric use needs parsing guarded against null or non-numeric
     * text.
     */
    public static class ListBean implements Serializable {

        private String          type;
        private String          calendar_group_cnt;
        private String          star;
        private String          hospital_id;
        private String          name_cn;
        private String          icon;
        private String          juli;
        private String          address;
        private String          hospital_pid_cnt;
        /**
         * Nested object that stays null when the entry has no avatar key, so it needs a check
         * before its fields are read.
         */
        private AvatarBean      avatar;
        private String          cloud_yn;
        private String          certified;
        private String          dianping_average_score;
        private String          comment_cnt;
        private String          certified_id;
        private List<ItemArrHotBean> item_arr_hot;
        private List<CouponInfoBean> coupon_info;
        private List<ProuductBean>   prouduct;

        public String getType() {
            return type;
        }

        public String getCalendar_group_cnt() {
            return calendar_group_cnt;
        }

        public String getStar() {
            return star;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getIcon() {
            return icon;
        }

        public String getJuli() {
            return juli;
        }

        public String getAddress() {
            return address;
        }

        public String getHospital_pid_cnt() {
            return hospital_pid_cnt;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public String getCloud_yn() {
            return cloud_yn;
        }

        public String getCertified() {
            return certified;
        }

        public String getDianping_average_score() {
            return dianping_average_score;
        }

        public String getComment_cnt() {
            return comment_cnt;
        }

        public List<ItemArrHotBean> getItem_arr_hot() {
            return item_arr_hot;
        }

        public List<CouponInfoBean> getCoupon_info() {
            return coupon_info;
        }

        public List<ProuductBean> getProuduct() {
            return prouduct;
        }

        public String getCertified_id() {
            return certified_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCalendar_group_cnt(String calendar_group_cnt) {
            this.calendar_group_cnt = calendar_group_cnt;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setHospital_pid_cnt(String hospital_pid_cnt) {
            this.hospital_pid_cnt = hospital_pid_cnt;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public void setCloud_yn(String cloud_yn) {
            this.cloud_yn = cloud_yn;
        }

        public void setCertified(String certified) {
            this.certified = certified;
        }

        public void setDianping_average_score(String dianping_average_score) {
            this.dianping_average_score = dianping_average_score;
        }

        public void setComment_cnt(String comment_cnt) {
            this.comment_cnt = comment_cnt;
        }

        public void setCertified_id(String certified_id) {
            this.certified_id = certified_id;
        }

        public void setItem_arr_hot(List<ItemArrHotBean> item_arr_hot) {
            this.item_arr_hot = item_arr_hot;
        }

        public void setCoupon_info(List<CouponInfoBean> coupon_info) {
            this.coupon_info = coupon_info;
        }

        public void setProuduct(List<ProuductBean> prouduct) {
            this.prouduct = prouduct;
        }

        /**
         * Object nested under the avatar key. All five values are strings copied as they are from
         * the JSON, with no size or format checks.
         */
        public static class AvatarBean implements Serializable{

            private String w;
            private String h;
            private String u;
            private String zoom;
            private String ident;

            public String getW() {
                return w;
            }

            public String getH() {
                return h;
            }

            public String getU() {
                return u;
            }

            public String getZoom() {
                return zoom;
            }

            public String getIdent() {
                return ident;
            }

            public void setW(String w) {
                this.w = w;
            }

            public void setH(String h) {
                this.h = h;
            }

            public void setU(String u) {
                this.u = u;
            }

            public void setZoom(String zoom) {
                this.zoom = zoom;
            }

            public void setIdent(String ident) {
                this.ident = ident;
            }
        }

        /**
         * Element of item_arr_hot, holding an order count, a menu1 name and its id as strings. The
         * menu1_id key is the same one loadList sends as a filter.
         */
        public static class ItemArrHotBean implements Serializable{

            private String ordercount;
            private String menu1_name;
            private String menu1_id;

            public String getOrdercount() {
                return ordercount;
            }

            public String getMenu1_name() {
                return menu1_name;
            }

            public String getMenu1_id() {
                return menu1_id;
            }

            public void setOrdercount(String ordercount) {
                this.ordercount = ordercount;
            }

            public void setMenu1_name(String menu1_name) {
                this.menu1_name = menu1_name;
            }

            public void setMenu1_id(String menu1_id) {
                this.menu1_id = menu1_id;
            }
        }

        /**
         * Element of coupon_info. Times, limits, amounts and counts all stay strings, so any
         * comparison of start_time and stop_time or any money arithmetic must parse them first.
         */
        public static class CouponInfoBean implements Serializable {

            private String start_time;
            private String sale_id;
            private String str_coupon;
            /**
             * The JSON key type fills typeX. The Java name can change freely while this annotation
             * stays, but removing the annotation makes Gson look for a key typeX, which leaves the
             * field null.
             */
            @SerializedName("type")
            private String typeX;
            private String limit;
            private String money_min;
            private String receive_cnt;
            private String coupon_nums;
            private String price_hospital_cutdown;
            private String item_id;
            private String name;
            private String str;
            private String new_user_yn;
            private String channel;
            private String product_id;
            private String id;
            private String stop_time;
            /**
             * The JSON key hospital_id fills hospital_idX in the same way, so this value comes
             * from the coupon object itself and not from the entry around it.
             */
            @SerializedName("hospital_id")
            private String hospital_idX;

            public String getStart_time() {
                return start_time;
            }

            public String getSale_id() {
                return sale_id;
            }

            public String getStr_coupon() {
                return str_coupon;
            }

            public String getTypeX() {
                return typeX;
            }

            public String getLimit() {
                return limit;
            }

            public String getMoney_min() {
                return money_min;
            }

            public String getReceive_cnt() {
                return receive_cnt;
            }

            public String getCoupon_nums() {
                return coupon_nums;
            }

            public String getPrice_hospital_cutdown() {
                return price_hospital_cutdown;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getName() {
                return name;
            }

            public String getStr() {
                return str;
            }

            public String getNew_user_yn() {
                return new_user_yn;
            }

            public String getChannel() {
                return channel;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getId() {
                return id;
            }

            public String getStop_time() {
                return stop_time;
            }

            public String getHospital_idX() {
                return hospital_idX;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setSale_id(String sale_id) {
                this.sale_id = sale_id;
            }

            public void setStr_coupon(String str_coupon) {
                this.str_coupon = str_coupon;
            }

            public void setTypeX(String typeX) {
                this.typeX = typeX;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            public void setMoney_min(String money_min) {
                this.money_min = money_min;
            }

            public void setReceive_cnt(String receive_cnt) {
                this.receive_cnt = receive_cnt;
            }

            public void setCoupon_nums(String coupon_nums) {
                this.coupon_nums = coupon_nums;
            }

            public void setPrice_hospital_cutdown(String price_hospital_cutdown) {
                this.price_hospital_cutdown = price_hospital_cutdown;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStr(String str) {
                this.str = str;
            }

            public void setNew_user_yn(String new_user_yn) {
                this.new_user_yn = new_user_yn;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setStop_time(String stop_time) {
                this.stop_time = stop_time;
            }

            public void setHospital_idX(String hospital_idX) {
                this.hospital_idX = hospital_idX;
            }
        }

        /**
         * Element of the prouduct list. price_online is a string, so it has to be parsed before
         * any formatting or arithmetic.
         */
        public static class ProuductBean implements Serializable {

            private String pid;
            private String price_online;
            private String title;

            public String getPid() {
                return pid;
            }

            public String getPrice_online() {
                return price_online;
            }

            public String getTitle() {
                return title;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setPrice_online(String price_online) {
                this.price_online = price_online;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Element of son_item_list. It carries menu1_id, menu2_id and item_id under the same key names
     * that loadList sends as filters, along with name, status, level and counts, all as strings.
     */
    public static class SonItemListBean implements Serializable {

        private String name_short;
        private String menu1_id;
        private String status;
        private String create_date;
        private String item_id;
        private String order;
        private String level;
        private String is_com;
        private String name;
        private String menu2_id;
        private String group_cnt;

        public String getName_short() {
            return name_short;
        }

        public String getMenu1_id() {
            return menu1_id;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getOrder() {
            return order;
        }

        public String getLevel() {
            return level;
        }

        public String getIs_com() {
            return is_com;
        }

        public String getName() {
            return name;
        }

        public String getMenu2_id() {
            return menu2_id;
        }

        public String getGroup_cnt() {
            return group_cnt;
        }

        public void setName_short(String name_short) {
            this.name_short = name_short;
        }

        public void setMenu1_id(String menu1_id) {
            this.menu1_id = menu1_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setIs_com(String is_com) {
            this.is_com = is_com;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMenu2_id(String menu2_id) {
            this.menu2_id = menu2_id;
        }

        public void setGroup_cnt(String group_cnt) {
            this.group_cnt = group_cnt;
        }
    }
}
