/*
 * Shapes a list of Favorites_user entries for a two-row avatar grid. Marker entries with special
 * uids ("##" at the front, "###" or "++" at the end) are placed around real users, and the length
 * is bounded by a column count taken from the screen width. Every method changes the caller's list
 * in place, and those given an adapter notify it afterwards.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.entity.Avatar;
import com.selvarix.soyoungapp.model.v4.Favorites_user;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Shifts every entry right by one so the "##" marker comes first.
     */
    private static void addListHead(List<Favorites_user> list) {
        Favorites_user favoritesUser = new Favorites_user();
        favoritesUser.setUid("##");
        list.add(0, favoritesUser);
    }

    /**
     * Swaps the last entry of list for favoritesUser, then appends list2. With isMoreHead set,
     * list2 first loses its last entry and a "++" marker ends list. An empty list makes the first
     * remove throw; the exception is caught here and list is left unchanged.
     */
    public static void addMoreHead(List<Favorites_user> list,
                                   Favorites_user favoritesUser,
                                   List<Favorites_user> list2,
                                   boolean isMoreHead) {
        try {
            list.remove(list.size() - 1);
            list.add(favoritesUser);


            if (isMoreHead) {
                list2.remove(list2.size() - 1);
            }

            list.addAll(list2);

            if (isMoreHead) {
                getScaleListNotHead(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Places the stored user according to list size, with c = getHeadColumn. An empty list goes
     * through getScaleList. With 2c-1 or 2c entries, index 0 is replaced and the list is cut to
     * 2c-1; updateHeadList then re-adds "##" and swaps the last entry for "###". Any other size
     * inserts the user at index 1. With c = 7, 14 entries become "##", the user, the next 11
     * entries, then "###".
     */
    public static void addNewHead4Me(Context context, List<Favorites_user> list, BaseAdapter adapter) {
        if (list == null) {
            return;
        }
        List<Favorites_user> oldList = new ArrayList<>();
        UserInfo user = UserDataSource.getInstance().getUser();
        Favorites_user favoritesUser = new Favorites_user();
        Avatar avatar = new Avatar();
        avatar.setU(user.getAvatar());
        favoritesUser.setAvatar(avatar);
        favoritesUser.setCertified_type(user.getCertified_type());
        favoritesUser.setUid(user.getUid());
        favoritesUser.setCertified_id(user.getCertified_id());
        if (list.size() == 0) {
            oldList.add(favoritesUser);
            getScaleList(context, list, oldList, adapter);
        } else if (list.size() == getHeadColumn(context) * 2 - 1) {
            list.remove(0);
            list.add(0, favoritesUser);
            updateHeadList(context, list, adapter);
        } else if (list.size() == getHeadColumn(context) * 2) {
            list.remove(0);
            list.add(0, favoritesUser);
            list.remove(list.size() - 1);
            updateHeadList(context, list, adapter);
        } else {
            list.add(1, favoritesUser);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 头像列表的列数
     */
    private static int getHeadColumn(Context context) {
        float item_user_head_w = SystemUtils.dip2px(context, 43.0F);
        //列数=(总宽度-item_user_head_w间距*1(间距宽度))/item_user_head_w
        int usable_size = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 20.0F);
        int column = (usable_size) / ((int) (item_user_head_w));
        //头像列表一般为两行
        return column;
    }

    public static void getScaleList(Context context, List<Favorites_user> list, List<Favorites_user> oldList,
                                    BaseAdapter adapter) {

        try {
            int column = getHeadColumn(context);
            //添加加号
            addListHead(list);

            Favorites_user favoritesUser = new Favorites_user();
            favoritesUser.setUid("###");

            // When oldList has at least 2c users, this adds exactly 2c entries: "##", the first
            // 2c-2 users, then "###". With c = 7 and 20 users that is 1 + 12 + 1 = 14. Shorter
            // lists are appended whole. Exceptions are swallowed and the adapter is still
            // notified.
            int maxCount = column * 2;
            if (oldList.size() >= maxCount) {
                for (int i = 0; i < maxCount - 2; i++) {
                    list.add(oldList.get(i));
                }
                //[+]号表示更多的点击
                list.add(favoritesUser);
            } else {
                list.addAll(oldList);
            }
        } catch (Exception e) {
        }

        adapter.notifyDataSetChanged();
    }

    public static void getScaleListNotHead(List<Favorites_user> list) {
        try {
            Favorites_user favoritesUser = new Favorites_user();
            favoritesUser.setUid("++");
            list.add(favoritesUser);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static void updateHeadList(Context context, List<Favorites_user> list, BaseAdapter adapter) {
        addListHead(list);
        if (list.size() >= getHeadColumn(context)) {
            list.remove(list.size() - 1);
            Favorites_user favoritesUser = new Favorites_user();
            favoritesUser.setUid("###");
            list.add(favoritesUser);
        }
        adapter.notifyDataSetChanged();
    }
}
