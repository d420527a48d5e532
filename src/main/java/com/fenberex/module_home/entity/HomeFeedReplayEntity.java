/*
 * Wraps a list of HomeFeedLiveEntity items as one feed entry.
 */
package com.fenberex.module_home.entity;

import java.util.List;

//回放信息
public class HomeFeedReplayEntity extends HomeFeedEntity {
    public List<HomeFeedLiveEntity> homeFeedLiveEntities;
}
