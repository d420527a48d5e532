/*
 * Event class with no fields; an instance signals by type alone.
 */
package com.fenberex.common.event;

public class UserInfoChangedEvent {//用户信息改变EVENT
}
