/*
 * Finds drawable resource ids by name for a camera-type string, using the face_camera_type_normal_
 * and face_camera_type_choosed_ prefixes in the app's own package.
 */
package com.selvarix.soyoungapp.face.fragment;

import android.content.res.Resources;

import com.fenberex.common.util.Global;

public class FaceCameraFragmetnHelper {


    /**
     * getIdentifier returns 0 when no drawable has that name; for example, "abc" looks up
     * face_camera_type_normal_abc.
     */
    public static int getNormalDrawableId(String faceCamera) {
        Resources resources = Global.getAppContext().getResources();
        String packageName = Global.getAppContext().getPackageName();
        int id = resources.getIdentifier("face_camera_type_normal_" + faceCamera, "drawable", packageName);
        return id;
    }

    public static int getChosenDrawableId(String faceCamera) {
        Resources resources = Global.getAppContext().getResources();
        String packageName = Global.getAppContext().getPackageName();
        int chosenID = resources.getIdentifier("face_camera_type_choosed_" + faceCamera, "drawable", packageName);
        return chosenID;
    }
}
