/*
 * Stand-in for ShareSDK (cn.sharesdk, not served by the registry): the stored sign-in of a platform.
 * Nobody is ever signed in here, so every value is empty.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public long getExpiresIn() {
        return 0;
    }

    public String getUserIcon() {
        return null;
    }
}
