package com.fenberex.arouter;

import android.content.Context;

import java.io.IOException;
import java.util.Properties;

public class PropertiesSingleton {

    private static class RouterConfigure {

        private static Properties cachedProperties;

        private static Properties loadProperties(Context context) {
            try {
                if (cachedProperties == null) {
                    cachedProperties = new Properties();
                    cachedProperties.load(context.getAssets().open("router_configure.properties"));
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
