/*
 * Holds one statistics record as stored in the STATISTICS_ENTITY table, with one field per column.
 * StatisticsEntityDao reads and writes these fields through the getters, the setters and the full
 * constructor, whose argument order matches column order 0 to 11. A new entity starts with
 * is_upload and is_touchuan set to "0" and log_seq set to 0. Its id stays null until an insert
 * fills it with the row id.
 */
package com.fenberex.statistic_library.greendao.entity;

public class StatisticsEntity {
    /**
     * Boxed so that null can mean "not yet stored". The DAO leaves the key unbound for a null id
     * so SQLite assigns one, then writes that id back here.
     */
    private Long id;
    private int seq;
    /**
     * "0" marks the record as pending upload. GreenDaoHelper sets "1" once the record is sent and
     * filters on these exact strings.
     */
    private String is_upload = "0";
    private String from_action;
    private String from_action_ext;
    private String curr_page;
    private String curr_page_ext;
    private String from_page;
    private String from_page_ext;
    /**
     * The text that GreenDaoHelper.getPendingJson joins with commas into an upload batch.
     */
    private String json;
    private String is_touchuan = "0";
    /**
     * Stored in a NOT NULL column, as seq is; both are primitives, so neither can be null.
     */
    private int log_seq = 0;

    public StatisticsEntity() {
    }

    /**
     * StatisticsEntityDao.readEntity uses this constructor to rebuild a record from a cursor row.
     * The parameters are in column order.
     */
    public StatisticsEntity(Long id, int seq, String is_upload, String from_action,
            String from_action_ext, String curr_page, String curr_page_ext,
            String from_page, String from_page_ext, String json,
            String is_touchuan, int log_seq) {
        this.id = id;
        this.seq = seq;
        this.is_upload = is_upload;
        this.from_action = from_action;
        this.from_action_ext = from_action_ext;
        this.curr_page = curr_page;
        this.curr_page_ext = curr_page_ext;
        this.from_page = from_page;
        this.from_page_ext = from_page_ext;
        this.json = json;
        this.is_touchuan = is_touchuan;
        this.log_seq = log_seq;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getIs_upload() {
        return is_upload;
    }

    public void setIs_upload(String is_upload) {
        this.is_upload = is_upload;
    }

    public String getFrom_action() {
        return from_action;
    }

    public void setFrom_action(String from_action) {
        this.from_action = from_action;
    }

    public String getFrom_action_ext() {
        return from_action_ext;
    }

    public void setFrom_action_ext(String from_action_ext) {
        this.from_action_ext = from_action_ext;
    }

    public String getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(String curr_page) {
        this.curr_page = curr_page;
    }

    public String getCurr_page_ext() {
        return curr_page_ext;
    }

    public void setCurr_page_ext(String curr_page_ext) {
        this.curr_page_ext = curr_page_ext;
    }

    public String getFrom_page() {
        return from_page;
    }

    public void setFrom_page(String from_page) {
        this.from_page = from_page;
    }

    public String getFrom_page_ext() {
        return from_page_ext;
    }

    public void setFrom_page_ext(String from_page_ext) {
        this.from_page_ext = from_page_ext;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getIs_touchuan() {
        return is_touchuan;
    }

    public void setIs_touchuan(String is_touchuan) {
        this.is_touchuan = is_touchuan;
    }

    public int getLog_seq() {
        return log_seq;
    }

    public void setLog_seq(int log_seq) {
        this.log_seq = log_seq;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
