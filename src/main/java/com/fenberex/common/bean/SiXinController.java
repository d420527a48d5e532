package com.fenberex.common.bean;

/**
 * 类描述：私信控制器
 */
public class SiXinController {

    private volatile static SiXinController instance;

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
