/*
 * Identifies a tab by name and menu_id; equals and hashCode both use exactly these two fields, so
 * matching tabs collapse in hash-based collections.
 */
package com.fenberex.module_home.entity;

public class HomeTabItemEntity {

    @Override
    public boolean equals(Object value) {
        if (value instanceof HomeTabItemEntity) {
            HomeTabItemEntity item = (HomeTabItemEntity) value;
            return item.name.equals(name) && item.menu_id.equals(menu_id);

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null field counts as 0; for example, when both fields are null the hash is 31 * 0 + 0
        // = 0.
        int result = name != null ? name.hashCode() : 0;
        return 31 * result + (menu_id != null ? menu_id.hashCode() : 0);
    }

    public String menu_id;

    public String name;
}
