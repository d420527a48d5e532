package com.selvarix.soyoungapp.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's native library sign-lib, which is built for the device and can't be loaded by the JVM that
 * hosts Robolectric: the library isn't loaded, and its handles keep the data the app sets. The signing itself is not
 * rebuilt: a handle's sign is the data that was set on it (the API stand-in checks no signature).
 */
@Implements(className = "com.fenberex.common.sign.JniSignBean", isInAndroidSdk = false)
public class ShadowJniSignBean {

    private static final Map<Long, String> SIGNS = new HashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public synchronized long CreatSign() {
        long handle = SIGNS.size() + 1;
        SIGNS.put(handle, "");
        return handle;
    }

    @Implementation
    public synchronized void setSign(long signHandle, String sn) {
        SIGNS.put(signHandle, sn);
    }

    @Implementation
    public synchronized String getSign(long signHandle) {
        return SIGNS.get(signHandle);
    }

    @Implementation
    public synchronized String getDefaultSign(long signHandle) {
        return "";
    }
}
