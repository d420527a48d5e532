/*
 * Holds three string keys, each a lowercase copy of its constant name.
 */
package com.selvarix.soyoungapp.utils;

public class SpNameUtils {
    public static final String ZHUBO_START_LM_TIPS = "zhubo_start_lm_tips";
    public static final String ZHUBO_LM_TIPS = "zhubo_lm_tips";
    public static final String  FUZHUBO_LM_TIPS = "fuzhubo_lm_tips";

}
