/*
 * Plain Serializable holder of two public String fields, with no accessors or logic.
 */
package com.fenberex.module_vipcard.model;

import java.io.Serializable;

public class InviteFriend implements Serializable {

    public String invite_friend_img;
    public String invite_friend_link;


}
