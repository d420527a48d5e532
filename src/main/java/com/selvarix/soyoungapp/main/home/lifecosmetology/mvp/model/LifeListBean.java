/*
 * Models a paged list response as plain holders that Gson can map. The top level carries has_more,
 * total, son_item_type and two lists, one of ListBean entries and one of SonItemListBean entries.
 * Each ListBean nests an AvatarBean and lists of CouponInfoBean, ItemArrHotBean and ProuductBean,
 * so one JSON object fills this whole tree of static nested classes. There is no logic beyond
 * getters and setters, and every scalar, counts and scores included, is kept as a String, which
 * leaves any parsing to the caller.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object walks into every nested list, so each nested class must also
 * implement Serializable. If one did not, serializing a filled instance would throw
 * NotSerializableException.
 */
public class LifeListBean implements Serializable{

    /**
     * Kept as text exactly as received, so a caller must compare strings rather than test a
     * boolean. It is null when the key is missing.
     */
    private String has_more;
    /**
     * Stored as a String, so arithmetic needs Integer.parseInt or similar. That call throws
     * NumberFormatException on null, empty or non-numeric text.
     */
    private String total;
    private String son_item_type;
    private List<ListBean> list;
    /**
     * Filled from the key "son_item_list" by field name, so it is null rather than empty when the
     * response omits it.
     */
    private List<SonItemListBean> son_item_list;

    public String getHas_more() {
        return has_more;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSon_item_type() {
        return son_item_type;
    }

    public void setSon_item_type(String son_item_type) {
        this.son_item_type = son_item_type;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference as given. Later changes the caller makes to that list show
     * through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<SonItemListBean> getSon_item_list() {
        return son_item_list;
    }

    public void setSon_item_list(List<SonItemListBean> son_item_list) {
        this.son_item_list = son_item_list;
    }

    /**
     * One entry of the main list, whose private fields Gson fills by reflection without calling
     * any setter. Setters matter only for code that builds or edits entries by hand.
     */
    public static class ListBean implements Serializable{

        private String name_cn;
        private String icon;
        private String comment_cnt;
        private String star;
        private String type;
        private String certified;
        private String address;
        private String certified_id;
        private String hospital_id;
        /**
         * The value is copied as received with no unit handling here, so any formatting or parsing
         * happens in the caller.
         */
        private String juli;
        private String hospital_pid_cnt;
        private String dianping_average_score;
        private String calendar_group_cnt;
        /**
         * A nested JSON object mapped to AvatarBean. It is null if the key is absent, so callers
         * must check it before reading its fields.
         */
        private AvatarBean avatar;
        private String cloud_yn;
        private List<CouponInfoBean> coupon_info;
        private List<ItemArrHotBean> item_arr_hot;
        /**
         * The JSON key read is the field name spelled exactly as prouduct. Correcting the spelling
         * of the field alone would stop this list from being filled.
         */
        private List<ProuductBean> prouduct;

        public String getComment_cnt() {
            return comment_cnt;
        }

        public void setComment_cnt(String comment_cnt) {
            this.comment_cnt = comment_cnt;
        }

        /**
         * The setter sits apart from its getter, which appears further down. Both use the same
         * coupon_info field.
         */
        public void setCoupon_info(List<CouponInfoBean> coupon_info) {
            this.coupon_info = coupon_info;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getCertified() {
            return certified;
        }

        public void setCertified(String certified) {
            this.certified = certified;
        }

        public String getCertified_id() {
            return certified_id;
        }

        public void setCertified_id(String certified_id) {
            this.certified_id = certified_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName_cn() {
            return name_cn;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHospital_pid_cnt() {
            return hospital_pid_cnt;
        }

        public void setHospital_pid_cnt(String hospital_pid_cnt) {
            this.hospital_pid_cnt = hospital_pid_cnt;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getDianping_average_score() {
            return dianping_average_score;
        }

        public void setDianping_average_score(String dianping_average_score) {
            this.dianping_average_score = dianping_average_score;
        }

        public String getCalendar_group_cnt() {
            return calendar_group_cnt;
        }

        public void setCalendar_group_cnt(String calendar_group_cnt) {
            this.calendar_group_cnt = calendar_group_cnt;
        }

        public String getCloud_yn() {
            return cloud_yn;
        }

        public void setCloud_yn(String cloud_yn) {
            this.cloud_yn = cloud_yn;
        }

        public List<ItemArrHotBean> getItem_arr_hot() {
            return item_arr_hot;
        }

        public void setItem_arr_hot(List<ItemArrHotBean> item_arr_hot) {
            this.item_arr_hot = item_arr_hot;
        }

        /**
         * Returns the live list reference, or null when the response had no coupon_info key.
         */
        public List<CouponInfoBean> getCoupon_info() {
            return coupon_info;
        }

        public List<ProuductBean> getProuduct() {
            return prouduct;
        }

        public void setProuduct(List<ProuductBean> prouduct) {
            this.prouduct = prouduct;
        }

        /**
         * One coupon attached to a list entry. Two of its fields are renamed in Java, while all
         * the others map to keys of the same name.
         */
        public static class CouponInfoBean implements Serializable{

            private String id;
            private String name;
            private String item_id;
            private String sale_id;
            private String product_id;
            private String receive_cnt;
            private String coupon_nums;
            private String money_min;
            /**
             * The annotation makes Gson read the JSON key "type" into typeX. Without it Gson would
             * look for a key "typeX" and leave this field null.
             */
            @SerializedName("type")
            private String typeX;
            /**
             * Reads the key "hospital_id" into hospital_idX. This is separate from
             * ListBean.hospital_id, because the two fields belong to different classes and are
             * filled from different JSON objects.
             */
            @SerializedName("hospital_id")
            private String hospital_idX;
            private String price_hospital_cutdown;
            private String new_user_yn;
            /**
             * Start and stop values are kept as raw strings. No date parsing or range check
             * happens here, so the caller decides their format.
             */
            private String start_time;
            private String stop_time;
            private String channel;
            private String limit;
            private String str;
            private String str_coupon;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getSale_id() {
                return sale_id;
            }

            public void setSale_id(String sale_id) {
                this.sale_id = sale_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getReceive_cnt() {
                return receive_cnt;
            }

            public void setReceive_cnt(String receive_cnt) {
                this.receive_cnt = receive_cnt;
            }

            public String getCoupon_nums() {
                return coupon_nums;
            }

            public void setCoupon_nums(String coupon_nums) {
                this.coupon_nums = coupon_nums;
            }

            public String getMoney_min() {
                return money_min;
            }

            public void setMoney_min(String money_min) {
                this.money_min = money_min;
            }

            /**
             * Getter and setter names follow the Java field name typeX, not the JSON key, so code
             * and JSON use different names for the same value.
             */
            public String getTypeX() {
                return typeX;
            }

            public void setTypeX(String typeX) {
                this.typeX = typeX;
            }

            /**
             * This accessor likewise follows the renamed field, while the JSON key stays
             * "hospital_id".
             */
            public String getHospital_idX() {
                return hospital_idX;
            }

            public void setHospital_idX(String hospital_idX) {
                this.hospital_idX = hospital_idX;
            }

            public String getPrice_hospital_cutdown() {
                return price_hospital_cutdown;
            }

            public void setPrice_hospital_cutdown(String price_hospital_cutdown) {
                this.price_hospital_cutdown = price_hospital_cutdown;
            }

            public String getNew_user_yn() {
                return new_user_yn;
            }

            public void setNew_user_yn(String new_user_yn) {
                this.new_user_yn = new_user_yn;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getStop_time() {
                return stop_time;
            }

            public void setStop_time(String stop_time) {
                this.stop_time = stop_time;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getLimit() {
                return limit;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            public String getStr() {
                return str;
            }

            public void setStr(String str) {
                this.str = str;
            }

            public String getStr_coupon() {
                return str_coupon;
            }

            public void setStr_coupon(String str_coupon) {
                this.str_coupon = str_coupon;
            }
        }
        /**
         * A small entry in a list entry's item_arr_hot array. Its three String fields map
         * one-to-one to keys of the same name.
         */
        public static class ItemArrHotBean implements Serializable{

            private String menu1_id;
            /**
             * A count held as text. Summing or sorting by it needs parsing first, or "10" would
             * sort before "9".
             */
            private String ordercount;
            private String menu1_name;

            public String getMenu1_id() {
                return menu1_id;
            }

            public void setMenu1_id(String menu1_id) {
                this.menu1_id = menu1_id;
            }

            public String getOrdercount() {
                return ordercount;
            }

            public void setOrdercount(String ordercount) {
                this.ordercount = ordercount;
            }

            public String getMenu1_name() {
                return menu1_name;
            }

            public void setMenu1_name(String menu1_name) {
                this.menu1_name = menu1_name;
            }
        }

        /**
         * A nested object with five String fields taken as received. None of them is interpreted
         * or validated in this class.
         */
        public static class AvatarBean implements Serializable {

            private String ident;
            private String zoom;
            private String w;
            private String h;
            private String u;

            public String getIdent() {
                return ident;
            }

            public void setIdent(String ident) {
                this.ident = ident;
            }

            public String getZoom() {
                return zoom;
            }

            public void setZoom(String zoom) {
                this.zoom = zoom;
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

            public String getU() {
                return u;
            }

            public void setU(String u) {
                this.u = u;
            }

        }

        /**
         * An element of the prouduct list. Its class name carries the same spelling as that field.
         */
        public static class ProuductBean implements Serializable {

            private String pid;
            private String title;
            /**
             * A price held as text. Any numeric use requires parsing, which fails on null or
             * non-numeric values.
             */
            private String price_online;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice_online() {
                return price_online;
            }

            public void setPrice_online(String price_online) {
                this.price_online = price_online;
            }
        }
    }


    /**
     * An element of son_item_list. It is filled independently of the ListBean entries, and nothing
     * in this class links the two lists together.
     */
    public static class SonItemListBean implements Serializable {

        private String item_id;
        /**
         * Here level is a String, whereas BeautyListParamsBean.level is an int. Passing one to the
         * other needs an explicit parse or String.valueOf.
         */
        private String level;
        private String menu2_id;
        private String name;
        private String name_short;
        private String menu1_id;
        private String status;
        private String is_com;
        /**
         * A String, so ordering entries by it compares text unless the caller converts it to a
         * number first.
         */
        private String order;
        private String group_cnt;
        /**
         * Stored exactly as received, with no date type or parsing applied.
         */
        private String create_date;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMenu2_id() {
            return menu2_id;
        }

        public void setMenu2_id(String menu2_id) {
            this.menu2_id = menu2_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_short() {
            return name_short;
        }

        public void setName_short(String name_short) {
            this.name_short = name_short;
        }

        public String getMenu1_id() {
            return menu1_id;
        }

        public void setMenu1_id(String menu1_id) {
            this.menu1_id = menu1_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_com() {
            return is_com;
        }

        public void setIs_com(String is_com) {
            this.is_com = is_com;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getGroup_cnt() {
            return group_cnt;
        }

        public void setGroup_cnt(String group_cnt) {
            this.group_cnt = group_cnt;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }
    }
}
