/*
 * One knowledge entry. type chooses which of post, video or topic is read, and the other two may
 * go unused.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.model;

import java.io.Serializable;

public class ToothKnowledgeModel implements Serializable {
    public PostData post;
    public VideoData video;
    public TopicData topic;
    public String type;
}
