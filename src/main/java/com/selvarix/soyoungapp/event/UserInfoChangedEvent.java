/*
 * Empty marker event with no fields; only its type is meaningful.
 */
package com.selvarix.soyoungapp.event;

/**
 * userInfo改变的事件
 */

public class UserInfoChangedEvent {
    public UserInfoChangedEvent() {
    }

}
