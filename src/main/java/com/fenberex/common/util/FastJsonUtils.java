/*
 * Thin wrappers over fastjson that parse a JSON string into a list or a single instance of the
 * given BaseMode class.
 */
package com.fenberex.common.util;

import com.alibaba.fastjson.JSONArray;
import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class FastJsonUtils {



    public static <T extends BaseMode> List<T> parseArray(String json, Class<T> object) {
        return JSONArray.parseArray(json,object);
    }
    public static <T extends BaseMode> T parseObject(String json, Class<T> object) {
        return JSONArray.parseObject(json,object);
    }
}
