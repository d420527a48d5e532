/*
 * Holds a whole draft as public fields, so a draft can be serialized and restored as one object.
 * The same class serves both as the draft and as each editor block in saveList, where the img
 * fields, iscover and video_local_img describe that block's picture or video. Getters and setters
 * cover only the draft-level fields from type to distance. teamTypes, isReward, the block fields
 * and saveList are read and written directly. Nothing here validates values or keeps fields
 * consistent with each other.
 */
package com.selvarix.soyoungapp.ui.main.model;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A draft of a diary entry, post or doctor-says text, kept between sessions: the text, tags,
 * the chosen diary and pictures; saveList holds one model per picture or video block of the editor.
 */
public class WriteDiarySaveModel implements Serializable {
    public int type;
    public String title;
    public String titleText;
    public String content;
    public String tagIds;
    public String tagNames;
    public String teamTypes;
    /**
     * imgs stays null until set, unlike saveList, which starts as an empty list.
     */
    public List<String> imgs;
    public String pid;
    public String itemsName;
    /**
     * Like type, distance and imgType, this int defaults to 0, so a stored 0 can't be told apart
     * from a value that was never set.
     */
    public int max_day;
    public String group_id;
    public String calendar_id;
    public String stars;
    public String hospital_id;
    public String doctor_id;
    public int distance;
    public boolean isReward;
    public String imgText;
    public String imgPath;
    public String imgUpLoadPath;
    public String imgMarkInfo;
    public int imgType;
    /**
     * Height and width are kept as strings, so any arithmetic on them needs parsing first.
     */
    public String imgHeigh;
    public String imgWidth;
    public boolean iscover;
    public String video_local_img;

    /**
     * Starts empty, so blocks can be appended without a null check. Each element is itself a
     * WriteDiarySaveModel with its own saveList, and this field has no setter, so it is mutated or
     * replaced directly.
     */
    public List<WriteDiarySaveModel> saveList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getItemsName() {
        return itemsName;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }

    public int getMax_day() {
        return max_day;
    }

    public void setMax_day(int max_day) {
        this.max_day = max_day;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(String calendar_id) {
        this.calendar_id = calendar_id;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
