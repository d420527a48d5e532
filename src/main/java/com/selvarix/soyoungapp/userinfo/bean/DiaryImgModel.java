/*
 * Holds one image entry of a diary: a post id, image and summary behind accessors, plus public
 * video fields and counters that are read and written directly. Every field starts as null.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import com.fenberex.component_data.entity.Img;

public class DiaryImgModel {
	private String post_id;
	private Img img;
	private String summary;

	public String post_video_img;// 视频图片
	public String post_video_url;// 视频地址
	public String post_video_yn;// 是否是视频，视频时y
	public String videoDuration;
	public String ext;
	public String post_cnt;
	public String day_num;

	public Img getImg() {
		return img;
	}

	public String getPost_id() {
		return post_id;
	}

	public String getSummary() {
		return summary;
	}

	public void setImg(Img img) {
		this.img = img;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
