/*
 * Holds the project tab's home data as three independent lists: banners, hot efficacy searches and
 * first-level items, each null until set. The entries form a tree: a first-level item holds its
 * second-level menus, and a banner holds the items it names. Every nested type is Serializable and
 * stores its scalar values as strings received. The one exception is the selection flag of a menu
 * entry, which is a boolean the client sets.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Home data of the project tab (/item/home): banners, hot searches and the first-level items with
 * their second-level menus.
 */
public class ProjectItemBean extends ProjectBaseBean {
    private List<BannerBean> banner;
    private List<GxListBean> gx_list;
    /**
     * Inside this class ItemListBean means the nested first-level type below, not the top-level
     * ItemListBean of the same package. These entries therefore carry id, name, logo and menus
     * rather than prices.
     */
    private List<ItemListBean> item_list;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<GxListBean> getGx_list() {
        return gx_list;
    }

    public void setGx_list(List<GxListBean> gx_list) {
        this.gx_list = gx_list;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    /**
     * A banner page: picture, tag, name, its items and the address it opens.
     */
    public static class BannerBean implements Serializable {
        private String name;
        private String tag_name;
        private String pic_url;
        /**
         * The address is text and may be null or empty; the bean does not check it, so the code
         * that opens it decides what an empty value does.
         */
        private String redirect_url;
        /**
         * The banner's own items are a separate small type with only an id and a name, not the
         * first-level items of item_list.
         */
        private List<ItemBean> item;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * One item on the banner.
         */
        public static class ItemBean implements Serializable {
            private String item_id;
            private String name;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * A hot search entry: name, picture and the efficacy id it opens.
     */
    public static class GxListBean implements Serializable {
        private String name;
        private String pic_url;
        /**
         * This entry has the same shape as the other tabs' hot search entry, but the two types are
         * separate and not interchangeable.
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
     * A first-level item with its logo and second-level menus.
     */
    public static class ItemListBean implements Serializable {
        /**
         * The id is text; the menu entries below carry their own menu2_id and hold no link back to
         * it.
         */
        private String id;
        private String name;
        private String logo;
        private List<Menu2ListBean> menu2_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public List<Menu2ListBean> getMenu2_list() {
            return menu2_list;
        }

        public void setMenu2_list(List<Menu2ListBean> menu2_list) {
            this.menu2_list = menu2_list;
        }

        /**
         * A second-level menu entry. son_item_level "3" opens the item page; ischeck marks
         * the selected entry.
         */
        public static class Menu2ListBean implements Serializable {
            private String menu2_id;
            private String name;
            /**
             * This is text, so the check for "3" is a string comparison; null or any other value
             * is not level three.
             */
            private String son_item_level;
            /**
             * This is the only non-string field. As a primitive it starts false on any new entry
             * and can never be null. Nothing here clears the flag on other entries, so keeping a
             * single entry selected is up to the caller.
             */
            private boolean ischeck;

            public String getMenu2_id() {
                return menu2_id;
            }

            public void setMenu2_id(String menu2_id) {
                this.menu2_id = menu2_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSon_item_level() {
                return son_item_level;
            }

            public void setSon_item_level(String son_item_level) {
                this.son_item_level = son_item_level;
            }

            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }
        }
    }
}
