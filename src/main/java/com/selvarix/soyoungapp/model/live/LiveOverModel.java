package com.selvarix.soyoungapp.model.live;

import java.io.Serializable;

/**
 * Reply shown when a live ends. errorCode is an int, so it defaults to 0 when absent.
 */
public class LiveOverModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public int errorCode;
	public String errorMsg;

	public ZhiBoInfo zhibo_info;
	public ShareInfo share_info;


	/**
	 * user_name and userName are separate fields and are filled independently. Reading one does
	 * not give the other.
	 */
	public static class ZhiBoInfo implements Serializable {
		public String view_cnt;
		public String user_name;
		public String avatar;
		public String xy_user_count;
		public String video_time;
		public String userName;// (string, optional): 用户名 ,
		public String create_uid;// (integer, optional): 用户id ,
		/**
		 * The status codes are strings and are not in numeric order: 4 is listed before 3.
		 */
		public String status;// (string, optional): 1.直播 2.录播 4.发布中 3.剪辑 附复播地址 ,
		public String is_follow;// (string, optional): 是否关注（1：是 0：否）

	}

	public static class ShareInfo implements Serializable {
		public String share_title;
		public String share_img;
		public String share_content;
		public String share_url;
		public String share_notice;// (string, optional): 分享描述
	}

}
