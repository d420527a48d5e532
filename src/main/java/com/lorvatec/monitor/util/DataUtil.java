package com.lorvatec.monitor.util;

import java.util.Map;

/**
 * Stand-in for the monitor SDK's argument checks. An event or page map may be null; its keys must
 * be non-empty strings, otherwise IllegalArgumentException is thrown (the API catches and logs
 * it, and drops the call).
 */
public class DataUtil {
    public static void checkMap(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (String key : map.keySet()) {
            if (key == null || key.length() == 0) {
                throw new IllegalArgumentException("empty key in map");
            }
        }
    }
}
