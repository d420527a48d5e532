/*
 * Builds a signed request from an entity. parse joins the path's host and path into the URL,
 * copies each non-null entity field named in the map into a parameter map, and lets ParamsUtils
 * add its fields. It then adds a _sign entry that getSign computes over everything gathered so
 * far. getUrl and getParams hand those results to the HTTP layer, so parse must run first.
 */
package com.selvarix.soyoungapp.base.net;

import com.huxin.common.http.builder.ParamEntity;
import com.huxin.common.http.builder.URLBuilder;
import com.selvarix.soyoungapp.net.base.URLMd5;
import com.selvarix.soyoungapp.utils.ParamsUtils;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class FenbeRexUrlBuilder implements URLBuilder {

    private static final String TAG = FenbeRexUrlBuilder.class.getSimpleName();
    private String url;
    private Map<String, Object> paramsMap;
    private String cacheIgoneParam[];

    @Override
    public void parse(Path path, Map<String, Field> map, ParamEntity entity) throws
            IllegalAccessException {
        url = path.host() + path.path();
        this.cacheIgoneParam = path.ignoreParams();
        // With no field map, paramsMap is not rebuilt and no signature is added, so on a fresh
        // builder getParams returns null.
        if (map != null) {
            paramsMap = new HashMap<>();
            for (Map.Entry<String, Field> entry : map.entrySet()) {
                Object data = entry.getValue().get(entity);
                if (data != null) {
                    paramsMap.put(entry.getKey(), data);
                }
            }
            // The common fields are strings; the entity's own values keep their types.
            ParamsUtils.process((Map) paramsMap);
            // The signature is computed before _sign is inserted, so it never covers itself.
            paramsMap.put("_sign", getSign(paramsMap));
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, Object> getParams() {
        return paramsMap;
    }


    @Override
    public Map<String, Object> getCacheKeyParams() {
        return null;
    }

    @Override
    public byte getReqType() {
        return 0;
    }

    @Override
    public byte getClientType() {
        return 1;
    }

    public String getSign(Map<String, Object> strMap) {
        String sign = "";
        String productKey = "";
        StringBuffer sb = new StringBuffer();
        // Keys follow HashMap iteration order, not a sorted order. _key is left out of the joined
        // pairs and placed in front, and adinfo is URL-decoded before it is signed.
        for (String key : strMap.keySet()) {
            String val = String.valueOf(strMap.get(key));
            if (key.equalsIgnoreCase("_key")) {
                productKey = "_sydd=" + val + "&";
            } else {
                if (key.equalsIgnoreCase("adinfo")) {
                    val = URLDecoder.decode(val);
                }
                sb.append("&" + key + "=" + val);
            }
        }
        // For example, {a=1, _key=K} builds &a=1, which is trimmed to a=1, and then _sydd=K&a=1 is
        // hashed. With only _key, or with no entries at all, the sign stays empty.
        if (sb.toString().length() > 1) {
            sb = new StringBuffer(productKey + sb.toString().substring(1));
            sign = URLMd5.md5(sb.toString());
        }
        return sign;
    }
}
