/*
 * Stand-in for ShareSDK (cn.sharesdk, not served by the registry): receives the outcome of a sign-in
 * or share action.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
