/*
 * Holds a Context and a fixed preferences name, and defines no methods.
 */
package com.selvarix.soyoungapp.face.face;

import android.content.Context;

public class SharedUtil {
    private Context context;
    private String prefsName = "megvii";

    public SharedUtil(Context c) {
        this.context = c;
    }

}
