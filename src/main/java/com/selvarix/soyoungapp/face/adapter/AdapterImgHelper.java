/*
 * Turns a face-type code into a drawable resource id by building a resource name and looking it up
 * at runtime in the app's own package. There are two name prefixes, "face_type_normal_" and
 * "face_type_choosed_", and each accepts an int or a String code. For example, type 3 resolves
 * "face_type_normal_3". If no drawable has that name, getIdentifier returns 0.
 */
package com.selvarix.soyoungapp.face.adapter;

import android.content.res.Resources;

import com.fenberex.common.util.Global;

public class AdapterImgHelper {

    /**
     * Uses the application context from Global, so callers need no Context of their own.
     */
    public static int getNormalFaceDrawable(int type) {
        Resources resources = Global.getAppContext().getResources();
        String resPackageName = Global.getAppContext().getPackageName();
        return resources.getIdentifier("face_type_normal_" + type, "drawable", resPackageName);
    }


    /**
     * Builds the same name as the int overload, so "3" and 3 resolve to the same drawable.
     */
    public static int getNormalFaceDrawable(String type) {
        Resources resources = Global.getAppContext().getResources();
        String resPackageName = Global.getAppContext().getPackageName();
        return resources.getIdentifier("face_type_normal_" + type, "drawable", resPackageName);
    }


    /**
     * FaceResultAdapter uses this prefix for its row icons.
     */
    public static int getChoosedFaceDrawable(int type) {
        Resources resources = Global.getAppContext().getResources();
        String resPackageName = Global.getAppContext().getPackageName();
        return resources.getIdentifier("face_type_choosed_" + type, "drawable", resPackageName);
    }

    public static int getChoosedFaceDrawable(String type) {
        Resources resources = Global.getAppContext().getResources();
        String resPackageName = Global.getAppContext().getPackageName();
        return resources.getIdentifier("face_type_choosed_" + type, "drawable", resPackageName);
    }


}
