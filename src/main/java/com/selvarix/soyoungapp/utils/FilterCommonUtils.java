/*
 * Returns an empty string for a null or empty name, and otherwise the name unchanged.
 */
package com.selvarix.soyoungapp.utils;

import android.text.TextUtils;

/****
 * 公用的筛选条件更新
 */
public class FilterCommonUtils {

    public static String getCircleName(String name){
        if(TextUtils.isEmpty(name)){
            return "";
        }else{
            return name ;
        }
    }
}
