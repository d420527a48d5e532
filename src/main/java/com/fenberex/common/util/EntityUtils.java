/*
 * Copies bean properties between two models by pairing getX and setX methods by name.
 * getPropertyMethods scans a class's declared methods once and splits them into getter and setter
 * maps, keyed by the name after the three-letter prefix. It caches that pair in modelCache by
 * class name. copyProperties then passes each getter's result into the matching setter on the
 * target.
 */
package com.fenberex.common.util;

import com.fenberex.common.bean.BaseMode;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EntityUtils {

    /**
     * Maps a class name to a two-element array: index 0 holds getters, index 1 setters.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, Method>[]> modelCache =
            new ConcurrentHashMap<String, ConcurrentHashMap<String, Method>[]>();

    /**
     * 移除get或set前缀
     *
     * @param method method
     * @return string
     */
    public static String removePrefix(String method) {
        // Drops the first three characters, e.g. getName and setName both become Name, which is
        // how a getter finds its setter.
        return method.substring(3, method.length());
    }

    /**
     * 实体复制
     *
     * @param toObject   目标对象
     * @param fromObject 源对象
     */
    public static <T extends BaseMode> void copyProperties(T toObject, T fromObject) {
        // If either object is null, nothing is copied.
        if (toObject != null && fromObject != null) {
            // The methods come from the source's class and are invoked on the target too, so a
            // target of an unrelated class makes each invoke fail.
            ConcurrentHashMap<String, Method>[] propertyMethods = getPropertyMethods(fromObject.getClass());
            ConcurrentHashMap<String, Method> getMethodMap = propertyMethods[0];
            ConcurrentHashMap<String, Method> setMethodMap = propertyMethods[1];
            Set<Map.Entry<String, Method>> entries = getMethodMap.entrySet();
            Method setMethod = null;
            Method getMethod = null;
            for (Map.Entry<String, Method> entry : entries) {
                String key = entry.getKey();
                getMethod = entry.getValue();
                setMethod = setMethodMap.get(key);
                if (setMethod != null && getMethod != null) {
                    try {
                        // A failure in either call skips only that property; the loop goes on.
                        setMethod.invoke(toObject, getMethod.invoke(fromObject));
                    } catch (Exception e) {
                        // 复制失败的属性跳过
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static ConcurrentHashMap<String, Method>[] getPropertyMethods(Class<?> cls) {
        ConcurrentHashMap<String, Method> getMethodMap = null;
        ConcurrentHashMap<String, Method> setMethodMap = null;
        String className = cls.getName();
        ConcurrentHashMap<String, Method>[] result = modelCache.get(className);
        if (result == null) {
            getMethodMap = new ConcurrentHashMap<String, Method>();
            setMethodMap = new ConcurrentHashMap<String, Method>();
            // getDeclaredMethods excludes inherited methods, so properties defined only in a
            // superclass are not copied.
            Method[] methods = cls.getDeclaredMethods();
            String name = null;
            Method each = null;
            for (int i = 0, n = methods.length; i < n; i++) {
                try {
                    each = methods[i];
                    // This lets private accessors be invoked later.
                    each.setAccessible(true);
                    name = each.getName();
                    if (isGetterName(name)) {
                        getMethodMap.put(removePrefix(name), each);
                    } else if (isSetterName(name)) {
                        setMethodMap.put(removePrefix(name), each);
                    }
                } catch (Exception e) {
                }
            }
            // Java cannot create a generic array directly, hence the raw array and the unchecked
            // suppression.
            result = new ConcurrentHashMap[2];
            result[0] = getMethodMap;
            result[1] = setMethodMap;
            // Two threads may build maps for the same class at once; the later put replaces the
            // earlier.
            modelCache.put(className, result);
        }
        return result;
    }

    /**
     * 是否get前缀方法
     *
     * @param name
     * @return
     */
    public static boolean isGetterName(String name) {
        // This matches any name that begins with get, such as getter or get itself, not only bean
        // getters.
        return name.indexOf("get") == 0;
    }

    /**
     * 是否set前缀方法
     *
     * @param name
     * @return
     */
    public static boolean isSetterName(String name) {
        return name.indexOf("set") == 0;
    }

}
