/*
 * Holds conversion records, with total and has_more as strings and list holding one Conversion per
 * record, each of whose fields is also a string.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

import java.util.List;

/**
 * @Description 兑换记录
 */
public class ConversionRecordBean {

    /**
     * total : 3
     * has_more : 1
     */

    public String total;
    public String has_more;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<Conversion> list;

    public static class Conversion {
        public String order_id;
        public String title;
        public String prize_id;
        public String prize_type;
        public String img;
        public String price_xymoney;
        public String create_date;
        public String source_type;
        public String source_type_intro;
        public String extend_info;
    }
}
