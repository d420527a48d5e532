/*
 * Holds a menu2 payload in two parts: an InfoBean with four string fields and a list of
 * ItemListBean entries, each set and read through plain accessors. Getters return the stored
 * references unchanged, so callers share the same list, and a field that was never set reads as
 * null.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;

import java.util.List;

public class Menu2ListBean extends ProjectBaseBean{



    private InfoBean info;
    /**
     * Stays null until setItem_list is called; the getter hands back this same list.
     */
    private List<ItemListBean> item_list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    /**
     * Static nested, so it can be created without a Menu2ListBean instance; unlike the outer
     * class, it does not extend ProjectBaseBean.
     */
    public static class InfoBean {

        private String menu2_id;
        private String is_com;
        private String intro;
        private String tese;

        public String getIntro() {
            return intro;
        }

        public String getIs_com() {
            return is_com;
        }

        public String getMenu2_id() {
            return menu2_id;
        }

        public String getTese() {
            return tese;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIs_com(String is_com) {
            this.is_com = is_com;
        }

        public void setMenu2_id(String menu2_id) {
            this.menu2_id = menu2_id;
        }

        public void setTese(String tese) {
            this.tese = tese;
        }
    }

}
