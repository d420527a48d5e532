package com.selvarix.soyoungapp.event.live;

/**
 * 直播状态结束改变时用于提示刷新前端播放状态
 */
public class LiveCompletionEvent {
}
