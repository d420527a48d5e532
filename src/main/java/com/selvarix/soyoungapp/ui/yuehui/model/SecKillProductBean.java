/*
 * Serializable response envelope: an error code and message plus a ResponseData payload. The
 * payload carries a paging flag, a total and a list of ProductList groups, each pairing a time
 * string with its own list of Product entries, and each Product can hold an ImageCover. Callers
 * walk envelope, payload, group, product, cover, and any level may be null when unset. All classes
 * only store values: no parsing, defaults or checks happen here, so numbers, prices, flags and
 * dates arrive and leave as raw strings.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 秒杀产品
 */
public class SecKillProductBean implements Serializable {
    /**
     * An int, so an envelope whose errorCode was never set reads as 0.
     */
    private int errorCode;
    private String errorMsg;
    private ResponseData responseData;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns null until setResponseData is called; check before walking into the list.
     */
    public ResponseData getResponseData() {
        return responseData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Stores the reference as given, not a copy.
     */
    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    /**
     * Unlike the other nested types this class is not static, so each instance is tied to an
     * enclosing SecKillProductBean: code outside must create it as outer.new ResponseData(), and
     * serializing it also writes that outer instance.
     */
    public class ResponseData implements Serializable {
        /**
         * An int that reads 0 when unset, while total next to it is a String, so the two need
         * different comparisons.
         */
        private int has_more;
        /**
         * Groups of products rather than products directly; each group adds its own time string.
         */
        private ArrayList<ProductList> list;
        /**
         * Kept as text; convert it before comparing it with a count such as the list size.
         */
        private String total;

        public int getHas_more() {
            return has_more;
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean; null if
         * never set.
         */
        public ArrayList<ProductList> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        public void setHas_more(int has_more) {
            this.has_more = has_more;
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show up here.
         */
        public void setList(ArrayList<ProductList> list) {
            this.list = list;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Static, so it can be created and serialized without an enclosing bean; it pairs one time
     * string with the products under it.
     */
    public static class ProductList implements Serializable {
        /**
         * May be null or empty; a group with no products still carries its time.
         */
        private ArrayList<Product> product;
        private String time;


        /**
         * Returns the live list, not a copy, so edits through it change this group.
         */
        public ArrayList<Product> getProduct() {
            return product;
        }

        public String getTime() {
            return time;
        }

        public void setProduct(ArrayList<Product> product) {
            this.product = product;
        }

        public void setTime(String time) {
            this.time = time;
        }


    }

    /**
     * One product entry in a group. Every field except img_cover is a String, and each accessor
     * stores or returns its value unchanged, so any numeric or date work happens in the caller.
     */
    public static class Product implements Serializable {
        /**
         * Date and time values here, and in on_sale_start_date, on_sale_end_date and
         * purchlimit_endtime, are plain strings that nothing in this class parses or checks.
         */
        private String current_date;
        /**
         * The price fields come in parallel names with and without the db_ prefix; both kinds are
         * unconverted strings, and this class neither relates nor compares them.
         */
        private String db_price_deposit;
        private String db_price_online;
        private String db_price_origin;
        private String each_cnt;
        private String follow_yn;
        private String hospital_id;
        private String hospital_name;
        /**
         * The only nested object in a product; null until set, so read it through getImg_cover
         * with a check.
         */
        private ImageCover img_cover;
        private String is_vip;
        private String is_vip_user;
        private String last_cnt_type;
        /**
         * Counts such as left_cnt, sold_cnt, total_cnt and each_cnt are strings; parse them before
         * doing arithmetic, and expect a failure on empty or non-numeric text.
         */
        private String left_cnt;
        private String on_sale_end_date;
        private String on_sale_flag;
        private String on_sale_start_date;
        private String order_cnt;
        private String percent;
        private String pid;
        private String price_deposit;
        private String price_online;
        private String price_origin;
        private String product_type;
        private String purchlimit_endtime;
        private String purchlimit_text;
        /**
         * Fields ending in _yn are strings rather than booleans, so callers decide what text
         * counts as yes.
         */
        private String purchlimit_yn;
        private String reduce_money;
        private String seckill_topic_id;
        private String security;
        private String sold_cnt;
        private String sole;
        private String status;
        private String status_str;
        private String title;
        private String tj_order;
        private String total_cnt;
        private String total_cnt_q;
        private String uniqu_key;
        private String vip_price_online;

        public String getCurrent_date() {
            return current_date;
        }

        public String getDb_price_deposit() {
            return db_price_deposit;
        }

        public String getDb_price_online() {
            return db_price_online;
        }

        public String getDb_price_origin() {
            return db_price_origin;
        }

        public String getEach_cnt() {
            return each_cnt;
        }

        public String getFollow_yn() {
            return follow_yn;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        /**
         * Returns the stored ImageCover itself, so edits made through it change this product.
         */
        public ImageCover getImg_cover() {
            return img_cover;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getIs_vip_user() {
            return is_vip_user;
        }

        public String getLast_cnt_type() {
            return last_cnt_type;
        }

        public String getLeft_cnt() {
            return left_cnt;
        }

        public String getOn_sale_end_date() {
            return on_sale_end_date;
        }

        public String getOn_sale_flag() {
            return on_sale_flag;
        }

        public String getOn_sale_start_date() {
            return on_sale_start_date;
        }

        public String getOrder_cnt() {
            return order_cnt;
        }

        public String getPercent() {
            return percent;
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

        public String getPurchlimit_endtime() {
            return purchlimit_endtime;
        }

        public String getPurchlimit_text() {
            return purchlimit_text;
        }

        public String getPurchlimit_yn() {
            return purchlimit_yn;
        }

        public String getReduce_money() {
            return reduce_money;
        }

        public String getSeckill_topic_id() {
            return seckill_topic_id;
        }

        public String getSecurity() {
            return security;
        }

        public String getSold_cnt() {
            return sold_cnt;
        }

        public String getSole() {
            return sole;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public String getTitle() {
            return title;
        }

        public String getTj_order() {
            return tj_order;
        }

        public String getTotal_cnt() {
            return total_cnt;
        }

        public String getTotal_cnt_q() {
            return total_cnt_q;
        }

        public String getUniqu_key() {
            return uniqu_key;
        }

        public String getVip_price_online() {
            return vip_price_online;
        }

        public void setCurrent_date(String current_date) {
            this.current_date = current_date;
        }

        public void setDb_price_deposit(String db_price_deposit) {
            this.db_price_deposit = db_price_deposit;
        }

        public void setDb_price_online(String db_price_online) {
            this.db_price_online = db_price_online;
        }

        public void setDb_price_origin(String db_price_origin) {
            this.db_price_origin = db_price_origin;
        }

        public void setEach_cnt(String each_cnt) {
            this.each_cnt = each_cnt;
        }

        public void setFollow_yn(String follow_yn) {
            this.follow_yn = follow_yn;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public void setImg_cover(ImageCover img_cover) {
            this.img_cover = img_cover;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public void setIs_vip_user(String is_vip_user) {
            this.is_vip_user = is_vip_user;
        }

        public void setLast_cnt_type(String last_cnt_type) {
            this.last_cnt_type = last_cnt_type;
        }

        public void setLeft_cnt(String left_cnt) {
            this.left_cnt = left_cnt;
        }

        public void setOn_sale_end_date(String on_sale_end_date) {
            this.on_sale_end_date = on_sale_end_date;
        }

        public void setOn_sale_flag(String on_sale_flag) {
            this.on_sale_flag = on_sale_flag;
        }

        public void setOn_sale_start_date(String on_sale_start_date) {
            this.on_sale_start_date = on_sale_start_date;
        }

        public void setOrder_cnt(String order_cnt) {
            this.order_cnt = order_cnt;
        }

        public void setPercent(String percent) {
            this.percent = percent;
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

        public void setPurchlimit_endtime(String purchlimit_endtime) {
            this.purchlimit_endtime = purchlimit_endtime;
        }

        public void setPurchlimit_text(String purchlimit_text) {
            this.purchlimit_text = purchlimit_text;
        }

        public void setPurchlimit_yn(String purchlimit_yn) {
            this.purchlimit_yn = purchlimit_yn;
        }

        public void setReduce_money(String reduce_money) {
            this.reduce_money = reduce_money;
        }

        public void setSeckill_topic_id(String seckill_topic_id) {
            this.seckill_topic_id = seckill_topic_id;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        public void setSold_cnt(String sold_cnt) {
            this.sold_cnt = sold_cnt;
        }

        public void setSole(String sole) {
            this.sole = sole;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTj_order(String tj_order) {
            this.tj_order = tj_order;
        }

        public void setTotal_cnt(String total_cnt) {
            this.total_cnt = total_cnt;
        }

        public void setTotal_cnt_q(String total_cnt_q) {
            this.total_cnt_q = total_cnt_q;
        }

        public void setUniqu_key(String uniqu_key) {
            this.uniqu_key = uniqu_key;
        }

        public void setVip_price_online(String vip_price_online) {
            this.vip_price_online = vip_price_online;
        }
    }

    /**
     * Static and serializable, with four String fields that are only stored and returned, with no
     * conversion.
     */
    public static class ImageCover implements Serializable {
        private String h;
        private String ident;
        private String u;
        private String w;

        /**
         * Returns the string as stored; null until setH is called.
         */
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
