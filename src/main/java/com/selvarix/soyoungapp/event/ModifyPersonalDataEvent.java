/*
 * Empty marker event with no fields; receiving its type is the whole message.
 */
package com.selvarix.soyoungapp.event;

/**
 * 修改个人资料的事件
 */

public class ModifyPersonalDataEvent {
    public ModifyPersonalDataEvent() {
    }

}
