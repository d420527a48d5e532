/*
 * Keeps an AssetManager in a private field, either the one passed in or the one a Context returns
 * from getAssets.
 */
package com.selvarix.soyoungapp.face.opengl.etc;

import android.content.Context;
import android.content.res.AssetManager;

public class ZipPkmReader {
    private AssetManager assetManager;
    public ZipPkmReader(Context context) {
        this(context.getAssets());
    }

    public ZipPkmReader(AssetManager assetManager2) {
        this.assetManager = assetManager2;
    }

}
