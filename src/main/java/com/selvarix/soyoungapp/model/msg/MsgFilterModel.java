/*
 * Filter option that ListMessageRequest parses from both its reply_list and uid_list arrays.
 */
package com.selvarix.soyoungapp.model.msg;

public class MsgFilterModel {
    public String reply_type;
    public String name;
    public String check_yn;
    public String user_name;
    public String select_uid;
}
