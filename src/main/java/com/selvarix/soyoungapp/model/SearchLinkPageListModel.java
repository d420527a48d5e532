/*
 * One suggestion row of search-as-you-type results, with optional nested doctor, item and hospital
 * targets and related terms in relate.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 搜索中心联想词
 */
public class SearchLinkPageListModel implements Serializable {

    /**
     * Every nested class is Serializable too, so the whole object, including relate, can pass
     * through Java serialization; a nested type added later must implement it as well.
     */
    public String type;
    public String title;
    public String search;
    public String realteType;
    public List<Relate> relate;
    public SearchDoctor doctor;
    public SearchItem item;
    public SearchHospital hospital;
    public String total_result;
    //联想词汉字拆分之后的拼音
    public String jianpin;
    public String allpin;
    public String point;

    public String key_id;
    //客户端是否已请求过，类型为sug
    public boolean isSug = false;

    public static class Relate implements Serializable {

        public String name;
        public String type;
        public String query;

    }

    public static class SearchHospital implements Serializable {
        public String distance;
        public String name;
        public String id;


    }

    public static class SearchItem implements Serializable {
        public String id;
        public String level;

    }

    public static class SearchDoctor implements Serializable {
        public String id;

    }
}
