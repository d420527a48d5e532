/*
 * Carries the draft of a post as public fields (text, picture lists, tag ids and names, reward
 * flag, team type and video paths) so it can move through Java serialization as one object.
 */
package com.fenberex.component_data.entity;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class PostSaveMode implements Serializable {
    public String content;
    public ArrayList<PostPicModel> mPicList;
    public String tagIds;
    public String tagNames;
    public boolean isReward;
    /**
     * Default serialization writes these lists together with their elements, so LocalMedia and
     * PostPicModel must be Serializable or writing fails with NotSerializableException.
     */
    public ArrayList<LocalMedia> imgs;
    public String teamType;
    public String video_local_path;
    public String video_upload_path;
    public String video_upload_cover;
    public String video_local_img;
    public String video_duration;

}
