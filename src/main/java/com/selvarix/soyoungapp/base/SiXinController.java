/*
 * Holds one lazily created shared instance with three pairs of yn/str strings for posts, replies
 * and messages, all starting empty, plus a myHomeNoticeFlag boolean that callers set and read
 * directly.
 */
package com.selvarix.soyoungapp.base;

public class SiXinController {

	private static volatile SiXinController instance;

	public static SiXinController getInstance() {

		if (instance == null) {
			synchronized (SiXinController.class) {
				if (instance == null) {
					instance = new SiXinController();
				}
			}
		}
		return instance;
	}

	public String post_gag_yn = "";
	public String post_gag_str = "";
	public String reply_gag_yn = "";
	public String reply_gag_str = "";
	public String msg_gag_yn = "";
	public String msg_gag_str = "";
	public boolean myHomeNoticeFlag = false;
}
