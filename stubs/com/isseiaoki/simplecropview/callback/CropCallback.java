// Stand-in for SimpleCropView (com.isseiaoki.simplecropview): gets the cropped image.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
