/*
 * Static helpers that turn entity lists and level codes into views for content items. showTags and
 * showCommonItems clear a FlowLayout, add one text view per entry and attach a click that
 * navigates through Router, with tag clicks resolved by openTopic. The certificate helpers map a
 * type code and level strings to a drawable id, where 0 means no icon and hides the view.
 * showImages and showAvatars clear a LinearLayout and add up to maxLength square image views, each
 * sized so that three share the screen width.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;

import java.util.List;

public class AdapterData {
    /**
     * 标签点击跳转方法
     */
    public static void showTags(final Context context, FlowLayout flowLayout, List<Tag> tag) {
        // Clearing first makes each call replace the previous tags instead of adding to them, and
        // a null tag list throws on size().
        flowLayout.removeAllViews();
        // Converts 12sp to pixels for the emoji spannable, so inline images match the 12sp text
        // set below; for example, a scaled density of 2.0 gives 24px.
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        for (int i = 0, size = tag.size(); i < size; i++) {
            final Tag _tag = tag.get(i);
            SyTextView textView = new SyTextView(context);
            // A null tag, or one with an empty name, still yields a blank view that can be
            // clicked, and its click passes either null ids or the tag's own ids to openTopic.
            if (_tag != null && !TextUtils.isEmpty(_tag.getName())) {
                // Type "12", and type "10" with a related id, get a leading space and an icon;
                // every other tag gets a "# " prefix and no icon. Newlines become <br> because the
                // name is rendered as an HTML spannable.
                if ("12".equals(_tag.getType())) {
                    textView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, _tag.getName().replaceAll("\n", "<br>"))));
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(_tag.getType()) && !TextUtils.isEmpty(_tag.getTeam_related_id())) {
                    textView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, _tag.getName().replaceAll("\n", "<br>"))));
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    textView.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable(context, tagTextSize, _tag.getName().replaceAll("\n", "<br>"))));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                textView.setText("");
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            textView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(lp);
            textView.setPadding(0, 0, 10, 0);
            // Copied into final locals so the anonymous listener can use them, and each is null
            // when the tag itself is null.
            final String zoom_id = _tag != null ? _tag.getId() : null;
            final String type = _tag != null ? _tag.getType() : null;
            final String team_related_id = _tag != null ? _tag.getTeam_related_id() : null;
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    openTopic(context, type, zoom_id, team_related_id);
                }
            });

            flowLayout.addView(textView);
        }
    }

    /**
     * Chooses the route from the tag type. Types "1", "9" and "10" go to a type-specific screen
     * keyed by team_related_id when that id is non-empty. Every other case, including a null type
     * or an empty id, opens the topic screen with zoom_id as theme_id. For example, type "9" with
     * id "42" opens the project screen with menu2_id "42", while type "9" with an empty id opens
     * the topic screen.
     */
    public static void openTopic(Context context, String type, String zoom_id, String team_related_id) {
        if ("1".equals(type) || "9".equals(type) || "10".equals(type)) { // 如果是项目，或者二级级项目item，则到项目
            // The outer check has already limited type to these three values, so exactly one inner
            // branch runs.
            if (!TextUtils.isEmpty(team_related_id)) { // 有二级项目item，则跳二级项目
                if("1".equals(type)) { // 一级项目
                    new Router("/app/medical_beauty_project").build().withString("menu1_id", team_related_id).navigation(context);
                } else if ("9".equals(type)) { // 二级项目
                    new Router("/app/medical_beauty_project").build().withString("menu2_id", team_related_id).navigation(context);
                } else if ("10".equals(type)) { // 二级项目item
                    new Router("/app/main_page_item_second").build().withString("item_id", team_related_id).navigation(context);
                }
            } else {
                new Router("/app/discover_topic").build().withString("theme_id", zoom_id).navigation(context);
            }
        } else {
            new Router("/app/discover_topic").build().withString("theme_id", zoom_id).navigation(context);
        }
    }

    /**
     * 常用词展示，及点击跳转
     */
    public static void showCommonItems(final Context context, FlowLayout flowLayout, List<CommonItem> commonItems) {
        // Replaces any previous views, and a null list or a null entry throws.
        flowLayout.removeAllViews();
        for (int i = 0, size = commonItems.size(); i < size; i++) {
            SyTextView textView = new SyTextView(context);
            textView.setText(commonItems.get(i).getItem_name());
            textView.setGravity(Gravity.CENTER);
            // The single-argument setTextSize is read as sp, so this text is 14sp, larger than the
            // 12sp tags.
            textView.setTextSize(14.0F);
            textView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(lp);
            textView.setPadding(0, 0, 10, 0);

            // The click sends getItem as item_id rather than the shown item name, along with the
            // tag id and team type, all read when the view is built.
            final String itemName = commonItems.get(i).getItem();
            final String tagId = commonItems.get(i).getTag_id();
            final String teamType = commonItems.get(i).getTeam_type();
            textView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/zone_redirector").build()
                            .withString("item_id", itemName)
                            .withString("tag_id", tagId)
                            .withString("tag_type", teamType)
                            .navigation(context);
                }
            });
            flowLayout.addView(textView);
        }
    }

    public static void setCertificateIcon(Context context, ImageView icon_img, @NonNull String type, @NonNull String u_lvl, @NonNull String g_lvl) {
        // Passes an empty hospital_type, so type "2" always gets certificed_hos_doc rather than
        // shengmei_r_icon.
        setCertificateIconByLevel(context, icon_img, "", type, u_lvl, g_lvl);
    }

    /**
     * 按照level去显示勋章
     */
    public static void setCertificateIconByLevel(Context context, ImageView icon_img, String hospital_type, @NonNull String type, @NonNull String u_lvl, @NonNull String g_lvl) {
        // ret stays 0 when no icon applies, and getIdentifier also returns 0 for a name with no
        // matching drawable, so an unknown level hides the view instead of failing.
        int ret = 0;
        if ("1".equals(type)) {
            // An empty g_lvl counts as level 0, and any text that is not an integer makes parseInt
            // throw NumberFormatException. Levels of 11 or more share the last icon: "14" becomes
            // certificed_daren_lever11, while "3" stays certificed_daren_lever3.
            String level = (TextUtils.isEmpty(g_lvl)) ? "0" : g_lvl;
            if (Integer.parseInt(level) >= 11) {
                level = "11";
            }
            ret = context.getResources().getIdentifier("certificed_daren_lever" + level, "drawable", context.getPackageName());
        } else if ("2".equals(type)) {
            if ("2".equals(hospital_type)) {
                ret = R.drawable.shengmei_r_icon;
            } else {
                ret = R.drawable.certificed_hos_doc;
            }
        } else if ("3".equals(type)) {
            ret = R.drawable.certificed_hos_doc;
        } else if ("4".equals(type)) {
            ret = R.drawable.certificed_teacher;
        } else if ("5".equals(type)) {
            ret = R.drawable.certificed_offical;
        } else if ("10".equals(type)) {
            ret = R.drawable.yanjiusheng_icon;
        } else if ("-1".equals(u_lvl)) {
        } else {
            // A u_lvl of "-1" takes the empty branch above and leaves ret at 0, which hides the
            // icon; any other level builds a name such as level3 for "3".
            ret = context.getResources().getIdentifier("level" + u_lvl, "drawable", context.getPackageName());
        }

        if (ret == 0) {
            icon_img.setVisibility(View.GONE);
        } else {
            icon_img.setVisibility(View.VISIBLE);
            icon_img.setImageResource(ret);
        }
    }

    public static void setCertificateText(Context context, TextView icon_img, @NonNull String type, @NonNull String u_lvl, @NonNull String g_lvl) {
        setCertificateTextByLevel(context, icon_img, "", type, u_lvl, g_lvl);
    }

    /**
     * 按照level去显示勋章
     */
    public static void setCertificateTextByLevel(Context context, TextView icon_img, String hospital_type, @NonNull String type, @NonNull String u_lvl, @NonNull String g_lvl) {
        // Uses the same mapping as setCertificateIconByLevel except that it has no type "10"
        // branch, so type "10" falls through to the u_lvl lookup. The icon is drawn to the right
        // of the text rather than set as an image.
        int ret = 0;
        if ("1".equals(type)) {
            String level = (TextUtils.isEmpty(g_lvl)) ? "0" : g_lvl;
            if (Integer.parseInt(level) >= 11) {
                level = "11";
            }
            ret = context.getResources().getIdentifier("certificed_daren_lever" + level, "drawable", context.getPackageName());
        } else if ("2".equals(type)) {
            if ("2".equals(hospital_type)) {
                ret = R.drawable.shengmei_r_icon;
            } else {
                ret = R.drawable.certificed_hos_doc;
            }
        } else if ("3".equals(type)) {
            ret = R.drawable.certificed_hos_doc;
        } else if ("4".equals(type)) {
            ret = R.drawable.certificed_teacher;
        } else if ("5".equals(type)) {
            ret = R.drawable.certificed_offical;
        } else if ("-1".equals(u_lvl)) {
        } else {
            ret = context.getResources().getIdentifier("level" + u_lvl, "drawable", context.getPackageName());
        }

        if (ret == 0) {
            icon_img.setVisibility(View.GONE);
        } else {
            icon_img.setVisibility(View.VISIBLE);
            icon_img.setCompoundDrawablesWithIntrinsicBounds(0, 0, ret, 0);
        }
    }

    /**
     * 获取认证icon
     */
    public static int getCertificateIcon(@NonNull String certificationIcon) {
        // Codes "2" and "3" share one icon, and codes "6" and "7" share another. Any other code
        // returns 0, meaning no icon, and a null argument makes the string switch throw
        // NullPointerException.
        int ret = 0;
        switch (certificationIcon) {
            case "2":
            case "3":
                ret = R.drawable.certificed_hos_doc;
                break;
            case "7":
            case "6":
                ret = R.drawable.shengmei_r_icon;
                break;
            case "5":
                ret = R.drawable.certificed_offical;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 按图片张数展示
     */
    public static void showImages(Context context,LinearLayout ll, List<Img> imgs,int maxLength) {
        // Clears old thumbnails first, so a null or empty list leaves the row empty.
        ll.removeAllViews();
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                // Stops after maxLength views. A value of 0 adds none, and a negative value never
                // matches, so every image is shown.
                if(i == maxLength) return;

                // Prefers the u_j address and falls back to u when u_j is empty.
                String url = TextUtils.isEmpty(imgs.get(i).getU_j()) ? imgs.get(i).getU() : imgs.get(i).getU_j();

                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview,ll,false);

                int totalPadding = (int) (context.getResources().getDimension(R.dimen.zone_item_padding) * 2.0F);
                // Takes the screen width, subtracts the item padding on both sides and two 10dp
                // gaps, and splits the rest in three. For example, 1080px with 30px padding and
                // 10dp = 30px gives (1080 - 60 - 60) / 3 = 320px.
                int width = (SizeUtils.getScreenWidth() - totalPadding - SystemUtils.dp2px(context, 10) * 2) / 3;

                RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(width,width);
                imageView.setLayoutParams(layoutParams);

                ImageWorker.loadImageWithDefault(context,url, imageView);

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width,width);
                // Every view except index 2 gets a 10dp right margin, so the first three fill the
                // row with the two gaps counted in the width.
                if(i != 2) {
                    p.rightMargin = SystemUtils.dp2px(context, 10);
                }

                ll.addView(imageView, p);
            }
        }
    }

    /**
     * 按图片张数展示图片
     */
    public static void showAvatars(Context context,LinearLayout ll, List<Avatar> avatars, int maxLength) {
        // Uses the same layout as showImages, but each avatar loads only its u address, and a null
        // entry throws.
        ll.removeAllViews();
        if (avatars != null && avatars.size() > 0) {
            for (int i = 0; i < avatars.size(); i++) {
                if(i == maxLength) return;

                Avatar avatar = avatars.get(i);

                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview,ll,false);

                int totalPadding = (int) (context.getResources().getDimension(R.dimen.zone_item_padding) * 2.0F);
                int width = (SizeUtils.getScreenWidth() - totalPadding - SystemUtils.dp2px(context, 10) * 2) / 3;

                RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(width,width);
                imageView.setLayoutParams(layoutParams);

                ImageWorker.loadImageWithDefault(context, avatar.getU(), imageView);

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width,width);
                if(i != 2) {
                    p.rightMargin = SystemUtils.dp2px(context, 10);
                }

                ll.addView(imageView, p);
            }
        }
    }
}
