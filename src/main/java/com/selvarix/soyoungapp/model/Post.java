/*
 * Represents one post with its author details, counts, images, tags, replies, video fields and
 * reward data. Every private field has a getter and a setter. Several fields are public instead,
 * such as cloud_yn, reply, the video fields, the levels, tags and user. Counts such as view_cnt,
 * up_cnt and comment_cnt are strings.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.entity.User_info;

import java.util.List;

/**
 * Implements Cloneable but does not override clone. The inherited Object.clone is protected and
 * can be called only from Post or a subclass. It copies fields shallowly, so a copy shares the
 * same lists, Avatar and User_info objects.
 */
public class Post implements Cloneable{
	private String post_id;
	//直播回放
	public String cloud_yn;

	//圈子动态判断
	public String is_follow;

	public String ext;
	/** 0,其他 1,用户运营数据帖子,删除日记弹框提示区别 */
	private String marrow_yn = "0";
	private String post_type;
	private Avatar avatar;
	private String uid;
	private String create_date;
	private String user_name;
	private String anonymous;
	private String certified_id;
	private String certified_type;
	private String title;
	private String summary;
	private String view_cnt;
	private String up_cnt;
	private String top_yn;
	/** 评论数 */
	private String comment_cnt;
	private List<Avatar> imgs;
	private List<Tag> tag;
	/**
	 * reply is public yet also has getReply and setReply; both routes read and write the same
	 * field.
	 */
	public List<PostReply> reply;
	private String trans_time;
	private String sys_ver;
    public String videoDuration;
	public String  post_video_yn;
	public String post_video_img;
	public String post_video_img_url;
	public String view_cnt_str;//对真实观看量修饰
	public String post_video_url;
	public String daren_level;
	public String level;
	public String is_forbid;
	public String user_level;

	public String pgc_yn;//0非PGC,1pgc日记
	public String pgc_img;//pgc日记图片
	/**
	 * is_favor is an int, unlike the string flags around it, and defaults to 0.
	 */
	private int is_favor;//收藏

	/**
	 * status is the only boolean field and starts false.
	 */
	public boolean status;

	/**打赏金额*/
	public String reward_amount;

	/**打赏时间*/
	public String reward_date;

	/*社区混合日记和问答信息*/
	public String mode;
	/**
	 * tags is public and separate from the private tag list behind getTag and setTag; nothing here
	 * keeps the two in step.
	 */
	public List<Tag> tags;
	public User_info user;
	public String follow;

	public String getAnonymous() {
		return anonymous;
	}
	public Avatar getAvatar() {
		return avatar;
	}
	public String getCertified_id() {
		return certified_id;
	}
	public String getCertified_type() {
		return certified_type;
	}
	public String getCloud_yn() {
		return cloud_yn;
	}
	public String getComment_cnt() {
		return comment_cnt;
	}
	public String getCreate_date() {
		return create_date;
	}
	public List<Avatar> getImgs() {
		return imgs;
	}
	public int getIs_favor() {
		return is_favor;
	}
	public String getMarrow_yn() {
		return marrow_yn;
	}
	public String getPost_id() {
		return post_id;
	}
	public String getPost_type() {
		return post_type;
	}
	public List<PostReply> getReply() {
		return reply;
	}
	public String getSummary() {
		return summary;
	}
	public String getSys_ver() {
		return sys_ver;
	}
	public List<Tag> getTag() {
		return tag;
	}
	public String getTitle() {
		return title;
	}
	public String getTop_yn() {
		return top_yn;
	}
	public String getTrans_time() {
		return trans_time;
	}
	public String getUid() {
		return uid;
	}
	public String getUp_cnt() {
		return up_cnt;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getView_cnt() {
		return view_cnt;
	}
	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}
	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}
	public void setCertified_id(String certified_id) {
		this.certified_id = certified_id;
	}
	public void setCertified_type(String certified_type) {
		this.certified_type = certified_type;
	}
	public void setCloud_yn(String cloud_yn) {
		this.cloud_yn = cloud_yn;
	}
	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public void setImgs(List<Avatar> imgs) {
		this.imgs = imgs;
	}
	public void setIs_favor(int is_favor) {
		this.is_favor = is_favor;
	}
	/**
	 * Overwrites the default of "0"; passing null makes getMarrow_yn return null.
	 */
	public void setMarrow_yn(String marrow_yn) {
		this.marrow_yn = marrow_yn;
	}
	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}
	public void setPost_type(String post_type) {
		this.post_type = post_type;
	}
	public void setReply(List<PostReply> reply) {
		this.reply = reply;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setSys_ver(String sys_ver) {
		this.sys_ver = sys_ver;
	}
	public void setTag(List<Tag> tag) {
		this.tag = tag;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTop_yn(String top_yn) {
		this.top_yn = top_yn;
	}
	public void setTrans_time(String trans_time) {
		this.trans_time = trans_time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUp_cnt(String up_cnt) {
		this.up_cnt = up_cnt;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setView_cnt(String view_cnt) {
		this.view_cnt = view_cnt;
	}
}
