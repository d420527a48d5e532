/*
 * Holds a playback's start, end and duration strings plus two maps that group PlayBackItem lists.
 * The first map is a TreeMap, so its Long keys stay in ascending order.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 回放页面模型
 *
 */
public class PlayBackMode {
    public String start_time;
    public String end_time;
    public String duration_time;
    public TreeMap<Long, List<PlayBackItem>> mBeforePlayBackMap;
    public Map<String, List<PlayBackItem>> mPlayBackMap;
}
