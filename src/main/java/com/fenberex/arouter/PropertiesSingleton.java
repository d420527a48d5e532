/*
 * Reads router_configure.properties from the app assets on first use and hands the same Properties
 * object to later callers; Router uses it as its redirect table.
 */
package com.fenberex.arouter;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesSingleton {

    /**
     * Nested holder keeps the cache private; callers go through the outer loadProperties.
     */
    private static class RouterConfigure {

        private static Properties cachedProperties;

        private static Properties loadProperties(Context context) {
            try {
                if (cachedProperties == null) {
                    cachedProperties = new Properties();
                    try (InputStream in = context.getAssets().open("router_configure.properties")) {
                        cachedProperties.load(in);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return cachedProperties;
        }

    }


    public static Properties loadProperties(Context appContext){
        return RouterConfigure.loadProperties(appContext);
    }
}
