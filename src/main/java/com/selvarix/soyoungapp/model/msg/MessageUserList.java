/*
 * Serializable page of notice entries with error fields, a string hasMore flag, a string unread
 * total and an int total.
 */
package com.selvarix.soyoungapp.model.msg;

import java.io.Serializable;
import java.util.List;

public class MessageUserList implements Serializable {
    public List<MessageUserModel> list;
    public String errorCode;
    public String errorMsg;
    public String hasMore;
    public String unread_total;
    public int total;
}
