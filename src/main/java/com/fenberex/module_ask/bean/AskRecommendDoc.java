/*
 * Plain getter/setter bean for one recommended doctor as listed in
 * AskListBean.ResponseDataBean.doctor_list, with string ids and titles and a nested AvatarBean.
 */
package com.fenberex.module_ask.bean;

public class AskRecommendDoc {

    private String award_title;
    private String name_cn;
    /**
     * Nested object, so a missing avatar leaves this null and callers must check before reading
     * its value.
     */
    private AvatarBean avatar;
    private String position_name;
    private String doctor_id;
    private String menu_id;

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getAward_title() {
        return award_title;
    }

    public void setAward_title(String award_title) {
        this.award_title = award_title;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    /**
     * Holds one string field uJ; renaming the field or its getUJ/setUJ accessors can change which
     * JSON key a name-based binder maps to it.
     */
    public static class AvatarBean {

        private String uJ;

        public String getUJ() {
            return uJ;
        }

        public void setUJ(String uJ) {
            this.uJ = uJ;
        }
    }
}
