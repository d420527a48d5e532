// Stand-in for SimpleCropView (com.isseiaoki.simplecropview): told when the image has been loaded into the view.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
