package com.fenberex.common.utils.density;

/** The density-package name of {@link com.fenberex.common.utils.ScreenUtils}. */
public class ScreenUtils extends com.fenberex.common.utils.ScreenUtils {
}
