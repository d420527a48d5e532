/*
 * Gate flag plus tip text; sh_yn is a string, so compare it as text.
 */
package com.selvarix.soyoungapp.model;

public class ShInfo {
    public String sh_tips;
    public String sh_yn;//0 需要去商户注册，1 直接进入
}
