package com.fenberex.common.utils;

import android.app.Activity;

import com.fenberex.arouter.Router;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The common name of the app's picture picking ({@link com.selvarix.soyoungapp.utils.PictureJumpUtils}):
 * the picture selector for up to maxSelectNum pictures (already picked ones ticked), its answer
 * coming back under requestCode; and the picture editor.
 */
public class PictureJumpUtils extends com.selvarix.soyoungapp.utils.PictureJumpUtils {

    public static void openPictureSelector(Activity activity, int maxSelectNum, int requestCode, List<String> selected) {
        toSelectPic(activity, maxSelectNum, requestCode, selected);
    }

    public static void openPictureSelector(Activity activity, int maxSelectNum, int requestCode, List<String> selected, boolean isCamera) {
        toSelectPic(activity, maxSelectNum, requestCode, selected, isCamera);
    }

    public static void jumpToPictureSelector(Activity activity, int maxSelectNum, int requestCode, List<String> selected) {
        toSelectPic(activity, maxSelectNum, requestCode, selected);
    }

    public static void jumpToPictureSelect(Activity activity, int maxSelectNum, int requestCode, List<String> selected) {
        toSelectPic(activity, maxSelectNum, requestCode, selected);
    }

    public static void toSelectPicture(Activity activity, int maxSelectNum, int requestCode, List<String> selected) {
        toSelectPic(activity, maxSelectNum, requestCode, selected);
    }

    public static void toPictureSelector(Activity activity, int maxSelectNum, int requestCode, List<String> selected) {
        toSelectPic(activity, maxSelectNum, requestCode, selected);
    }

    /** Opens the picture editor on the pictures at these paths, showing the one at current. */
    public static void jumpToImageEdit(Activity activity, List<String> paths, int current) {
        if (activity == null || paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            medias.add(media);
        }
        int index = Math.max(0, Math.min(current, paths.size() - 1));
        new Router("/app/post_image_show").build()
                .withParcelableArrayList("imagedata", medias)
                .withString("selectImgUrl", paths.get(index))
                .navigation(activity);
    }
}
