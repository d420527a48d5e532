package com.selvarix.soyoungapp.host;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Each test starts the app as a new process would, with a new Application; ARouter keeps its init flag in a static
 * field, so under one JVM it would go on with the first test's Application. Here every Application's init reaches
 * ARouter's own init, which takes that Application as its context.
 */
@Implements(className = "com.alibaba.android.arouter.launcher.ARouter", isInAndroidSdk = false)
public class ShadowARouter {

    @Implementation
    protected static void init(Application application) throws ReflectiveOperationException {
        Field hasInit = Class.forName("com.alibaba.android.arouter.launcher.ARouter").getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        if (hasInit.getBoolean(null)) {
            // the tables it loaded go with the old process
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            hasInit.setBoolean(null, false);
        }
        reflector(ARouterReflector.class).init(application);
    }

    @ForType(className = "com.alibaba.android.arouter.launcher.ARouter")
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
