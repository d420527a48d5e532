// Stand-in for PictureSelector 2.x's PhotoView (com.luck.picture.lib.photoview): told of a single tap on the view.
package com.luck.picture.lib.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
