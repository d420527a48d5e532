package com.fenberex.common.widget.post_custom;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A video block of a post: the video's frame with a play mark; the video itself is imgPath /
 * imgUploadPath, its frame the local and the uploaded thumbnail.
 */
public class CustomPostVideoImg extends APostParent {

    public boolean isCover;
    private String mVideoThubmLocalPath;
    private String mVideoThubmPath;

    public CustomPostVideoImg(Context context) {
        super(context);
        TextView play = new TextView(context);
        play.setText("\u25B6");
        play.setTextColor(Color.WHITE);
        play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        imageFrame.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public int getImgType() {
        return 1;
    }

    @Override
    protected void showImage(String path) {
        if (mVideoThubmLocalPath == null) {
            super.showImage(path);
        }
    }

    /** The video's frame on the device, shown in the block. */
    public void setVideoLocalImage(String path) {
        this.mVideoThubmLocalPath = path;
        super.showImage(path);
    }

    public String getmVideoThubmLocalPath() {
        return mVideoThubmLocalPath;
    }

    /** The video's frame as uploaded. */
    public void setVideoThumbPath(String path) {
        this.mVideoThubmPath = path;
    }

    public String getmVideoThubmPath() {
        return mVideoThubmPath;
    }
}
