package com.fenberex.common.bean;

import java.util.ArrayList;

/**
 *搜索关键字
 */
public class SearchKeyWordMode {
    private ArrayList<String> keyword;
    private String prefix;

    public ArrayList<String> getKeyword() {
        return keyword;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setKeyword(ArrayList<String> keyword) {
        this.keyword = keyword;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
