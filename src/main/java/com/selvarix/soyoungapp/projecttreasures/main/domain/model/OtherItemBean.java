/*
 * Holds the home data of one of the non-project tabs as two lists, each null until set. Nested
 * entry types describe the hot searches and the groups with their items. The nested types are
 * Serializable, while the outer class declares no such interface itself, so single entries can be
 * passed on whole.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Home data of the drugs, instrument and material tabs: the hot searches and the second-level
 * groups with their items.
 */
public class OtherItemBean extends ProjectBaseBean {
    /**
     * The list is stored as passed and keeps the order received; nothing here sorts, filters or
     * removes duplicates.
     */
    private List<HotListBean> hot_list;
    private List<SecondListBean> second_list;

    public List<HotListBean> getHot_list() {
        return hot_list;
    }

    public void setHot_list(List<HotListBean> hot_list) {
        this.hot_list = hot_list;
    }

    public List<SecondListBean> getSecond_list() {
        return second_list;
    }

    public void setSecond_list(List<SecondListBean> second_list) {
        this.second_list = second_list;
    }

    /**
     * A hot search entry: name, picture and the id or address it opens.
     */
    public static class HotListBean implements Serializable {
        private String name;
        private String pic_url;
        /**
         * This is one text field for two kinds of target, so the caller must tell an id from an
         * address before opening it; nothing here tells them apart.
         */
        private String relative_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getRelative_id() {
            return relative_id;
        }

        public void setRelative_id(String relative_id) {
            this.relative_id = relative_id;
        }
    }

    /**
     * A second-level group with its logo and items. show_type "2" opens the brand page.
     */
    public static class SecondListBean implements Serializable {
        private String item_product_menu2_id;
        private String name;
        private String logo;
        /**
         * This is a string, so the brand-page check compares it against "2" as text; it is null
         * when unset.
         */
        private String show_type;
        /**
         * Inside SecondListBean the name ItemListBean means the nested class below, not the
         * top-level ItemListBean of this package. These entries therefore carry only a name, a
         * type and a product id, with no prices or flags.
         */
        private List<ItemListBean> item_list;

        public String getItem_product_menu2_id() {
            return item_product_menu2_id;
        }

        public void setItem_product_menu2_id(String item_product_menu2_id) {
            this.item_product_menu2_id = item_product_menu2_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getShow_type() {
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public List<ItemListBean> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<ItemListBean> item_list) {
            this.item_list = item_list;
        }

        /**
         * An item of the group. type "1" is a product, else an item.
         */
        public static class ItemListBean implements Serializable {
            private String name;
            /**
             * Any value other than "1", including null or empty, counts as an item.
             */
            private String type;
            private String son_item_product_id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSon_item_product_id() {
                return son_item_product_id;
            }

            public void setSon_item_product_id(String son_item_product_id) {
                this.son_item_product_id = son_item_product_id;
            }
        }
    }
}
