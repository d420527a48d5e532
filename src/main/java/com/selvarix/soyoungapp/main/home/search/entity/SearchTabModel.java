/*
 * A serializable list of search tabs, each holding a title and a type string, that toString
 * renders as a JSON array string.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

import android.databinding.BaseObservable;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.BaseMode;

import java.io.Serializable;
import java.util.List;

public class SearchTabModel extends BaseObservable implements BaseMode, Serializable {

    public List<SearchTabItemModel> list;

    @Override
    public String toString() {

        // A null or empty list yields "" rather than "[]", so a reader of this string has to treat
        // "" as no tabs.
        if (list != null && list.size() > 0) {
            String jsonString = JSON.toJSONString(list);
            return jsonString;
        }
        return "";
    }

    /**
     * Also Serializable, because Java serialization of the outer model also writes each element of
     * its list.
     */
    public static class SearchTabItemModel implements Serializable {
        public String title;
        public String type;
    }
}
