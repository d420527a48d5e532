package com.selvarix.soyoungapp.event.live;

/**
 * 玉蝶直播重新请求直播列表数据
 */
public class LiveRefreshEvent {
}
