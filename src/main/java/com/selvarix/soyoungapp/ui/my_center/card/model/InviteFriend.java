/*
 * Image URL and jump link for the invite-friend half-price sharing entry.
 */
package com.selvarix.soyoungapp.ui.my_center.card.model;

import java.io.Serializable;

public class InviteFriend implements Serializable{
    public String invite_friend_img; // 「好友共享好物五折优惠」图片
    public String invite_friend_link; // 「好友共享好物五折优惠」跳转url
}
