/*
 * Maps a paged account-record response: hasMore as a string flag and a list of entries, each
 * holding amount, time, direction, signed amount and type as strings.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import java.util.List;

public class MyPocketListModel {

    /**
     * accountDetailList : [{"amount":"-283","ctime":"2019-03-04 10:59:07","in_or_out":"out","in_or_out_amount":"-283","type":"支出"}]
     * hasMore : 0
     */

    public String hasMore;
    public List<AccountDetailListBean> accountDetailList;

    /**
     * Declared static, so entries can be created without an enclosing MyPocketListModel instance.
     */
    public static class AccountDetailListBean {
        /**
         * amount : -283
         * ctime : 2019-03-04 10:59:07
         * in_or_out : out
         * in_or_out_amount : -283
         * type : 支出
         */

        public String amount;
        public String ctime;
        public String in_or_out;
        public String in_or_out_amount;
        public String type;
    }
}
