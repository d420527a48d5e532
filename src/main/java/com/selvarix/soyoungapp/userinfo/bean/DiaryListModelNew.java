/*
 * Extends the base entry with a diary's top, middle and end sections, an avatar and tags, plus
 * group and image-viewing data. Top and middle are private behind accessors, while end is also
 * public, so it can be changed either way.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.module_home.entity.HomeFeedDiaryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户日记，团子日记列表
 */
public class DiaryListModelNew extends DiaryListModelBase {

	private Avatar avatar;
	private ArrayList<Tag> tags;    //标签信息
	private DiaryImgModel top;

	private DiaryImgModel middle;
	public DiaryEndModel end;

	/**
	 * Starts as an empty Avatar rather than null, so reads need no null check unless something
	 * later assigns null to it.
	 */
	public Avatar circle_img = new Avatar();
	public int gender;
	public String group_notice;
	public String group_create_date;
	public int isCollect = 0;

	// 查看大图
	public String img_total_cnt;
	//	Begin Forward Img
	public List<HomeFeedDiaryEntity.imgBean> before_img_list;
	// 用户等级
	public String level;


	public DiaryEndModel getEnd() {
		return end;
	}

	public DiaryImgModel getMiddle() {
		return middle;
	}

	public DiaryImgModel getTop() {
		return top;
	}

	public void setEnd(DiaryEndModel end) {
		this.end = end;
	}

	public void setMiddle(DiaryImgModel middle) {
		this.middle = middle;
	}

	public void setTop(DiaryImgModel top) {
		this.top = top;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	public ArrayList<Tag> getTags() {
		return tags;
	}

	public void setTags(ArrayList<Tag> tags) {
		this.tags = tags;
	}

}
