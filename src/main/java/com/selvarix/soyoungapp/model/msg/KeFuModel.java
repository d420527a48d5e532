/*
 * Plain record for one customer-service entry; every field is a string, even the unread count in
 * cnt.
 */
package com.selvarix.soyoungapp.model.msg;

public class KeFuModel {
    public String id;
    public String name;
    public String kefu_uid;
    public String cnt;              //未读消息数量
    public String last_active;
    public String cs_uid;
    public String create_time;
    public String status;
    public String certified_id;
    public String certified_type;
}
