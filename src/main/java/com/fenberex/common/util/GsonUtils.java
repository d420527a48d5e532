/*
 * Converts BaseMode models to and from JSON with Gson, building a new Gson for each call.
 */
package com.fenberex.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenberex.common.bean.BaseMode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    public static <T extends BaseMode> T fromJson2(String json, Class<T> classOfT) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, classOfT);
    }

    public static String toJson2(BaseMode src) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(src);
    }

    public static <T extends BaseMode> List<T> fromJsonList(String json, Class<T> classOfT) {

        Gson gson = new GsonBuilder().create();

        // Passing a ParameterizedType for ArrayList<T> makes Gson build each element as T rather
        // than as a generic map.
        return gson.fromJson(json, new ListParameterizedType(classOfT));
    }

    /**
     * Describes ArrayList<T> for one element type T; the owner type is null because ArrayList is
     * not a nested class.
     */
    private static class ListParameterizedType implements ParameterizedType {
        private Type type;

        private ListParameterizedType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }
    }

}
