/*
 * Stand-in for ShareSDK (cn.sharesdk, not served by the registry): the name of the QQ platform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
