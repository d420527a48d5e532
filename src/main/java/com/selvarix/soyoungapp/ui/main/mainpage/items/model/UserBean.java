/*
 * Author fields shared by posts and videos, with a nested avatar holder.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.model;

public class UserBean  {
    public String uid;
    public String user_name;
    public AvatarBean avatar;
    /**
     * The knowledge adapter compares this against "2" and "3" to choose a hospital, doctor or
     * profile page.
     */
    public String certified_type;
    public String certified_id;
    public String daren_level;
    public String level;
    public String daren_level_text;
    public String cloud_yn;
    public String institution_type;
    public String doctor_id;
    public String hospital_name;
    public String doctor_title;

    public static class AvatarBean {
        public String ident;
        /**
         * The knowledge adapter loads the avatar image from this field.
         */
        public String u;
        public String h;
        public String w;
        public String zoom;
    }
}
