/*
 * Builds checkable tag buttons. Each SyRadioButton shows a name with an optional count and is
 * checked only when its tag value equals the selected id. It carries that tag value as its view
 * tag, and gets fixed padding, text size and height, plus a background chosen by colorIndex. The
 * shorter overload passes colorIndex 0.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.selvarix.soyoungapp.R;

public class TagAdatperUtils {
    public static SyRadioButton createTagButton(Context context, int id, String selectTagId, String countText, String name, String tag_value, View.OnClickListener listener) {
        return createTagButton(context, id, selectTagId, countText, name, tag_value, 0, listener);
    }

    public static SyRadioButton createTagButton(Context context, int id, String selectTagId, String countText, String name, String tag_value, int colorIndex, View.OnClickListener listener) {
        SyRadioButton tagButton = new SyRadioButton(context);
        tagButton.setButtonDrawable(new BitmapDrawable());//设置按钮图片为空
        // The count follows a space, and trim drops that space when the count is empty. Name
        // "Good" with count "12" reads "Good 12"; with no count it reads "Good".
        name = (name + " " + (TextUtils.isEmpty(countText) ? "" : countText));
        tagButton.setText(name.trim());
        // An empty selected id leaves every button unchecked, even one whose tag value is also
        // empty.
        if (!TextUtils.isEmpty(selectTagId) && selectTagId.equals(tag_value)) {
            tagButton.setChecked(true);
        } else {
            tagButton.setChecked(false);
        }
        // Click handlers can read the tag value back from the view with getTag; the id is the
        // caller's own.
        tagButton.setTag(tag_value);
        tagButton.setId(id);
        tagButton.setGravity(Gravity.CENTER);
        tagButton.setPadding(SystemUtils.dp2px(context, 10), 0, SystemUtils.dp2px(context, 10), 0);
        tagButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tagButton.setTextColor(Global.getAppContext().getResources().getColorStateList(R.color.yuehuiinfo_bottom_short_comment_tag_text_color));
        // colorIndex 0 uses the selector background and 1 a gray one; any other value keeps the
        // button's default background.
        if (colorIndex == 0) {
            tagButton.setBackgroundResource(R.drawable.detail_info_tag_common_selector);
        } else if (colorIndex == 1) {
            tagButton.setBackgroundResource(R.drawable.tag_item_bg_gray);
        }
        tagButton.setClickable(true);
        tagButton.setHeight(SystemUtils.dp2px(context, 25));
        tagButton.setOnClickListener(listener);
        return tagButton;
    }
}
