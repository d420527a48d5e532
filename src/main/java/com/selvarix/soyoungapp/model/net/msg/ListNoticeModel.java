/*
 * Serializable result of ListMessageRequest: counts, login name, kefu_status, the message list and
 * two filter lists; has_more and hasMore are separate fields.
 */
package com.selvarix.soyoungapp.model.net.msg;

import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.model.msg.MsgFilterModel;

import java.io.Serializable;
import java.util.List;

public class ListNoticeModel implements Serializable {
    public String kefu_status;
    public String login_name;
    public int unread_total;
    public int total;
    public int has_more;
    public String hasMore;
    public List<MessageModel> messageList;
    public List<MsgFilterModel> reply_list;
    public List<MsgFilterModel> uid_list;
}
