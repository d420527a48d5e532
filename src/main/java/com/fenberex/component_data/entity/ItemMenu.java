/*
 * Menu entry that can nest child entries in item and menu2 and can move between Android components
 * as a Parcelable or through Java serialization. Only eleven fields go into a Parcel: name,
 * name_short, status, the menu and item ids, id, max_day, isClose, selected and menu1_ids. A
 * parceled copy therefore comes back with counts, img_url, title, url, children and the other
 * unwritten fields at their defaults. Equality and hashing use item_id and name together, so
 * separately created entries with the same pair match in collections.
 */
package com.fenberex.component_data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemMenu implements Parcelable, Serializable {
    /**
     * Rebuilds instances through the private Parcel constructor; newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Creator<ItemMenu> CREATOR = new Creator<ItemMenu>() {
        @Override
        public ItemMenu createFromParcel(Parcel source) {
            return new ItemMenu(source);
        }

        @Override
        public ItemMenu[] newArray(int size) {
            return new ItemMenu[size];
        }
    };
    private String doctor_cnt;
    private String group_cnt;
    private String hospital_cnt;
    private String id;
    private String img_url;
    /**
     * Field initializers run before any constructor body, so a parceled copy also starts with
     * isLast and selected at "0"; selected is then overwritten from the Parcel, while isLast keeps
     * "0".
     */
    private String isLast = "0";
    private int isClose = 0;
    private List<ItemMenu> item;
    private String item_id;
    public String level;
    private String menu1_id;
    private int max_day;
    private ArrayList<String> menu1_ids;
    private List<ItemMenu> menu2;
    private String menu2_id;
    private String menu_id;
    private String name;
    private String name_short;
    private String selected = "0";
    private String status;
    private String tag_id;
    private String team_type;
    private String title;
    private String url;
    private String micro_yn;

    /**
     * Reads in exactly the order writeToParcel writes: eight strings and two ints interleaved,
     * then the list. If one side changes order alone, every later value lands in the wrong field,
     * or an int is read where a string was written.
     */
    private ItemMenu(Parcel in) {
        name = in.readString();
        name_short = in.readString();
        status = in.readString();
        menu1_id = in.readString();
        menu2_id = in.readString();
        item_id = in.readString();
        max_day = in.readInt();
        id = in.readString();
        isClose = in.readInt();
        selected = in.readString();
        // Read with the String class loader to match the writeList call that ends writeToParcel; a
        // null list written there reads back as null.
        menu1_ids = in.readArrayList(String.class.getClassLoader());
    }

    /**
     * Leaves every field at its declared default: isLast and selected "0", isClose and max_day 0,
     * the rest null.
     */
    public ItemMenu() {

    }

    /**
     * Two ItemMenu objects are equal when both item_id and name match by String.equals; any other
     * kind of argument falls back to Object.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ItemMenu) {
            ItemMenu itemMenu = (ItemMenu) obj;
            return item_id.equals(itemMenu.getItem_id())
                    && name.equals(itemMenu.getName());
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Combines the two fields that equals compares, falling back to the identity hash if either is
     * null. For example, item_id "1" and name "A" give 31 * 49 + 65 = 1584.
     */
    @Override
    public int hashCode() {
        if (item_id == null || name == null) {
            return super.hashCode();
        }
        return 31 * item_id.hashCode() + name.hashCode();
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven parceled fields in the order the Parcel constructor reads them; flags is
     * not used. Any field added here must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(name_short);
        dest.writeString(status);
        dest.writeString(menu1_id);
        dest.writeString(menu2_id);
        dest.writeString(item_id);
        dest.writeInt(max_day);
        dest.writeString(id);
        dest.writeInt(isClose);
        dest.writeString(selected);
        dest.writeList(menu1_ids);
    }

    public String getDoctor_cnt() {
        return this.doctor_cnt;
    }

    public String getGroup_cnt() {
        return this.group_cnt;
    }

    public String getHospital_cnt() {
        return this.hospital_cnt;
    }

    public String getId() {
        return this.id;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public int getIsClose() {
        return this.isClose;
    }

    public String getIsLast() {
        return this.isLast;
    }

    public List<ItemMenu> getItem() {
        return this.item;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public int getMax_day() {
        return this.max_day;
    }

    public String getMenu1_id() {
        return this.menu1_id;
    }

    public ArrayList<String> getMenu1_ids() {
        return this.menu1_ids;
    }

    public List<ItemMenu> getMenu2() {
        return this.menu2;
    }

    public String getMenu2_id() {
        return this.menu2_id;
    }

    public String getMenu_id() {
        return this.menu_id;
    }

    public String getMicro_yn() {
        return this.micro_yn;
    }

    public String getName() {
        return this.name;
    }

    public String getName_short() {
        return this.name_short;
    }

    public String getSelected() {
        return this.selected;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTag_id() {
        return this.tag_id;
    }

    public String getTeam_type() {
        return this.team_type;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDoctor_cnt(String doctor_cnt) {
        this.doctor_cnt = doctor_cnt;
    }

    public void setGroup_cnt(String group_cnt) {
        this.group_cnt = group_cnt;
    }

    public void setHospital_cnt(String hospital_cnt) {
        this.hospital_cnt = hospital_cnt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    public void setItem(List<ItemMenu> item) {
        this.item = item;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setMax_day(int max_day) {
        this.max_day = max_day;
    }

    public void setMenu1_id(String menu1_id) {
        this.menu1_id = menu1_id;
    }

    public void setMenu1_ids(ArrayList<String> menu1_ids) {
        this.menu1_ids = menu1_ids;
    }

    public void setMenu2(List<ItemMenu> menu2) {
        this.menu2 = menu2;
    }

    public void setMenu2_id(String menu2_id) {
        this.menu2_id = menu2_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setMicro_yn(String micro_yn) {
        this.micro_yn = micro_yn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_short(String name_short) {
        this.name_short = name_short;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTeam_type(String team_type) {
        this.team_type = team_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
