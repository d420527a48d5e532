/*
 * Serializable push payload: title, content and msg_id, plus a goto URL, type and two goto ids.
 */
package com.selvarix.soyoungapp.model.msg;

import java.io.Serializable;

public  class PushMessageContentBean implements Serializable {
    public String content;
    public String title;
    public String msg_id;
    public String goto_url;
    public String goto_type;
    public String goto_id1;
    public String goto_id2;
}
