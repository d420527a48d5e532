// Stand-in for SimpleCropView (com.isseiaoki.simplecropview): told where the image was saved.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri uri);

    void onError(Throwable e);
}
