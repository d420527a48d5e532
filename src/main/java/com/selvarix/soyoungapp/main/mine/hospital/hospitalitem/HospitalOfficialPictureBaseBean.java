/*
 * Serializable response for an album of pictures. It holds status and message fields, the item
 * list, two lists of id and name pairs, and doctor and hospital entries. Each of those two entries
 * is a PictureDoctorBean, which carries three item lists named zhuzuo, zhuanli and rongyu.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import java.io.Serializable;
import java.util.List;

public class HospitalOfficialPictureBaseBean implements Serializable {

    public String errorMsg;
    public int errorCode;

    public int code;
    public String msg;
    public String has_more;
    public String total;
    public String album_id;

    public List< HospitalOfficialPictureItemBean > list;

    public PictureDoctorBean doctor;
    public PictureDoctorBean hospital;
    public String sys;
    public String qua;
    public List<AlbumName> album_name;

    public List<AlbumName> album_name1;
    public static class AlbumName{
        public String id;
        public String name;
    }

    public static class PictureDoctorBean{
        public List<HospitalOfficialPictureItemBean> zhuzuo;
        public List<HospitalOfficialPictureItemBean> zhuanli;
        public List<HospitalOfficialPictureItemBean> rongyu;
    }
}
