/*
 * ListMessageRequest parses this from each message's real string; avatar is an object, the rest
 * strings.
 */
package com.selvarix.soyoungapp.model.msg;

import com.fenberex.component_data.entity.Avatar;

public class MsgRealModel {
    public Avatar avatar;
    public String hospital_name;
    public String user_name;
    public String host_hx_id;
    public String host_uid;
    public String xy_token;
}
