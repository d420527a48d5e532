/*
 * Stand-in for ShareSDK (cn.sharesdk, not served by the registry): the name of the Facebook platform.
 */
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
