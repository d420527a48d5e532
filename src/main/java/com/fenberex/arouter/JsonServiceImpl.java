/*
 * ARouter serialization service registered at "/service/json"; each conversion is forwarded to the
 * static methods of fastjson's JSON class.
 */
package com.fenberex.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/** Turns the objects that routes hand over (Postcard.withObject, @Autowired fields) into JSON and back. */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    /**
     * Takes a Type rather than a Class, so generic targets such as a parameterized list can be
     * parsed.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JSON.parseObject(input, clazz);
    }

    /**
     * Nothing to prepare, since fastjson is used only through static calls.
     */
    @Override
    public void init(Context context) {
    }

}
