/*
 * Holds one position string, with two negative sentinel values noted beside it.
 */
package com.selvarix.soyoungapp.event;

public class CleanCommentEvent {
    public String position;// -1表示清除所有，-2表示清除回复模式
}
