// Stand-in for PictureSelector 2.x (com.luck.picture.lib): selection modes and the result's extra key.
package com.luck.picture.lib.config;

public final class PictureConfig {

    private PictureConfig() {
    }

    /** One item; picking it ends the selection. */
    public static final int SINGLE = 1;
    /** Several items, up to maxSelectNum. */
    public static final int MULTIPLE = 2;

    /** Key of the picked LocalMedia list in the result Intent. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
