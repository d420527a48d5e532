/*
 * Fills a short-comment row for the PostAdapterImgLogic hooks. The view count gets a fixed suffix,
 * a missing or zero up count shows a text label instead of a number, and the comment count always
 * gets the same icon. The image hooks do nothing, so the image container is left untouched.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class PersonYuehuiBottomShortCommentAdapterLogicImpl extends PostAdapterImgLogic {
    /**
     * Maps "0" to a fixed label, one for i == 1 and another for any other i. Any value of four or
     * more characters becomes "999+": "1234" gives "999+", while "999" is returned unchanged. A
     * null s throws NullPointerException at length().
     */
    private String resolveString(String s, int i) {
        if ("0".equals(s)) {
            if (i == 1) {
                s = "赞";
            } else {
                s = "评论";
            }
        } else if (s.length() >= 4) {
            s = "999+";
        }
        return s;
    }

    @Override
    public void setPostComment(Context context, PostCommonType postCommonType, String viewCount, String upCount, String commentCount, SyTextView... views) {

        // The formatted view count is followed by a fixed text suffix.
        views[0].setText(NumberUtils.formatNumber(viewCount) + "人已看");

        // Null, empty or "0" all show the post_common_up label. Any other value is formatted as a
        // number.
        if (TextUtils.isEmpty(upCount) || "0".equals(upCount)) {
            views[1].setText(ResUtils.getString(R.string.post_common_up));
        } else {
            views[1].setText(NumberUtils.formatNumber(upCount));
        }

        views[2].setText(NumberUtils.formatNumber(commentCount));
        // Unlike the post-type logic elsewhere, this always uses the my_comment icon, whatever
        // postCommonType is.
        views[2].setCompoundDrawablesWithIntrinsicBounds(
                context.getResources().getDrawable(R.drawable.my_comment),
                null, null, null);
        // Sets a 5dp gap between the icon and the comment count.
        views[2].setCompoundDrawablePadding(SystemUtils.dp2px(context, 5));

    }

    @Override
    public void setPostCommonUp(Context context, String upCount, SyTextView syTextView) {
        syTextView.setText(NumberUtils.formatNumber(upCount));
    }

    @Override
    public void setPostTime(String created, SyTextView syTextView) {
        if (!TextUtils.isEmpty(created)) {
            syTextView.setText(DateDistance.getDistance(created));
        }
    }

    @Override
    public void showFouseImgAdapter(Context context, LinearLayout linearLayout, List<Img> avatars) {

    }

    @Override
    public void showImgAdapter(Context context, LinearLayout linearLayout, List<Avatar> avatars) {

    }
}
