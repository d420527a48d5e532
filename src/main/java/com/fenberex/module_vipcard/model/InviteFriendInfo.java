/*
 * Plain Serializable holder with public fields: four Strings, a list of InviteFriendInfoBox
 * entries and one InviteFriendDetail, each nested type itself a field-only Serializable holder.
 * There are no constructors or checks, so any field may be null until it is assigned.
 */
package com.fenberex.module_vipcard.model;

import java.io.Serializable;
import java.util.List;

public class InviteFriendInfo implements Serializable {

    public String                   title_cashback_description;
    public String                   title_cashback_detail;
    public String                   title_cashback_link;
    public String                   title;
    public List<InviteFriendInfoBox> invite_friend_info_box;
    public InviteFriendDetail       invite_friend_detail;


    public static class InviteFriendInfoBox implements Serializable {

        public String title;
        public String description;
        public String link;
        public String bg_img;

    }

    public static class InviteFriendDetail implements Serializable {

        public String message;
        public String share_link;
    }
}
