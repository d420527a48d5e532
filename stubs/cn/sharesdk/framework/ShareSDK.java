/*
 * Stand-in for ShareSDK (cn.sharesdk, not served by the registry): hands out the platforms by name and
 * keeps the developer settings it is given.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final Map<String, HashMap<String, Object>> DEV_INFO = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            p = new Platform(name);
            PLATFORMS.put(name, p);
        }
        return p;
    }

    public static synchronized void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        DEV_INFO.put(platform, info);
    }
}
