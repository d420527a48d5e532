package com.fenberex.common.widget.post_custom;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenberex.common.listener.post_custom.ISettingCover;

/**
 * A picture block of a post. When it may be the post's cover, a "设为封面" mark on the picture
 * makes it the cover (isCover); tapping it again takes that back. The ISettingCover listener
 * hears both.
 */
public class CustomPostImg extends APostParent {

    public boolean isCover;
    private final TextView coverView;
    private ISettingCover settingCover;

    public CustomPostImg(Context context, boolean canSetCover) {
        super(context);
        coverView = new TextView(context);
        coverView.setTextColor(Color.WHITE);
        coverView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        coverView.setBackgroundColor(0x80000000);
        coverView.setPadding(dp(6), dp(2), dp(6), dp(2));
        coverView.setText("设为封面");
        coverView.setVisibility(canSetCover ? VISIBLE : GONE);
        imageFrame.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCover) {
                    cancelCover();
                    if (settingCover != null) {
                        settingCover.cancleCover();
                    }
                } else {
                    setCover();
                    if (settingCover != null) {
                        settingCover.settingCover();
                    }
                }
            }
        });
    }

    @Override
    public int getImgType() {
        return 0;
    }

    /** Makes this picture the cover. */
    public void setCover() {
        isCover = true;
        coverView.setText("封面");
    }

    public void cancelCover() {
        isCover = false;
        coverView.setText("设为封面");
    }

    public void setISettingCover(ISettingCover settingCover) {
        this.settingCover = settingCover;
    }

    /** A picture block has no video frame. */
    public String getmVideoThubmLocalPath() {
        return null;
    }
}
