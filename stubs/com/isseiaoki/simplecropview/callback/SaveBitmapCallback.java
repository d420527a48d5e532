// Stand-in for SimpleCropView (com.isseiaoki.simplecropview): gets the image as painted in mosaic mode (this app's fork).
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface SaveBitmapCallback {
    void onSuccess(Bitmap bitmap);

    void onError(Throwable e);
}
