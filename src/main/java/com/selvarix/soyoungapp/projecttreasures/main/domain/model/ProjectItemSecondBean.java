/*
 * Holds the list returned for one second-level menu, each entry a Serializable set of strings
 * stored and returned unchanged.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * The items under one second-level menu (/item/homeitemlist).
 */
public class ProjectItemSecondBean extends ProjectBaseBean {
    /**
     * The list is null until set and keeps the order received; nothing here removes duplicates.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One item: name, summary and features.
     */
    public static class ListBean implements Serializable {
        private String item_id;
        private String name;
        private String summary;
        /**
         * The features arrive as one string; nothing here splits or trims it.
         */
        private String tese_notice;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTese_notice() {
            return tese_notice;
        }

        public void setTese_notice(String tese_notice) {
            this.tese_notice = tese_notice;
        }
    }
}
