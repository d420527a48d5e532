package com.selvarix.soyoungapp.ui.main.model;

import com.selvarix.soyoungapp.ui.diary.model.Stat;

import java.util.List;

/**
 * Every paging value, date and has_more included, is kept as a string.
 */
public class DiaryResponseData {
    private String date,has_more,help_url;
    private List<NewDiaryList> list;
    /**
     * Public field with no accessors, unlike the private fields above it.
     */
    public Stat stat;


    /**
     * 当前页数
     * @return
     */
    public String getDate() {
        return date;
    }

    /**
     * 当前页数
     * @param date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 是否还有更多, Y,还有 N  没有
     * @return
     */
    public String getHas_more() {
        // Compare with "Y".equals(...); a null value means the field was never set.
        return has_more;
    }

    /**
     * 是否还有更多, Y,还有 N  没有
     * @param has_more
     */
    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    /**
     * help_url
     * @return
     */
    public String getHelp_url() {
        return help_url;
    }

    /**
     * help_url
     * @param help_url
     */
    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    /**
     * 数据
     * @return
     */
    public List<NewDiaryList> getList() {
        // Returns the stored list itself, or null if the list was never set.
        return list;
    }

    /**
     * 数据
     * @param list
     */
    public void setList(List<NewDiaryList> list) {
        this.list = list;
    }
}
