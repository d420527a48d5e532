/*
 * Helpers that adapters call to fill row views. They pick a badge drawable from a user's type and
 * level, lay out square post images sized so three fit across the screen, and build clickable tag
 * and item labels in a FlowLayout. Tag clicks go through tagToTurn, which chooses a routed page
 * from the tag type and related id, while item clicks go straight to the zone redirector. Each
 * builder clears its container first, so calling it again on a recycled view replaces its contents
 * rather than appending to them.
 */
package com.selvarix.soyoungapp.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.model.beauty.Item;
import com.selvarix.soyoungapp.widget.FlowLayout;

import java.util.List;

/**
 * Adapter经常反复需要的数据
 */
public class AdapterData {


    /**
     * Picks a badge by type. Type 1 uses a numbered drawable looked up by name, type 2 depends on
     * team_type, types 3 to 5 use fixed drawables, and any other type falls back to a
     * level-numbered drawable.
     */
    public static void showLevel(Context context, ImageView mIv_level, String team_type, @NonNull String type, @NonNull String level, @NonNull String isDoctorDarenLevel) {
        int resId = 0;
        if ("1".equals(type)) {//达人
            // The number is clamped: empty becomes 0 and 11 or more becomes 11, so "14" looks up
            // certificed_daren_lever11 and "3" looks up certificed_daren_lever3. A non-numeric
            // value makes parseInt throw NumberFormatException.
            resId = context.getResources().getIdentifier("certificed_daren_lever" + (TextUtils.isEmpty(isDoctorDarenLevel) ? "0" : (Integer.parseInt(isDoctorDarenLevel) >= 11 ? "11" : isDoctorDarenLevel)), "drawable", context.getPackageName());
        } else if ("2".equals(type)) {//医院
            // Only team_type "2" gets the hospital-specific drawable; the overloads without
            // team_type pass "", which falls into the else branch.
            if ("2".equals(team_type)) {
                resId = R.drawable.shengmei_r_icon;//认证医院
            } else {
                resId = R.drawable.certificed_hos_doc;
            }
        } else if ("3".equals(type)) {//医生
            resId = R.drawable.certificed_hos_doc;
        } else if ("4".equals(type)) {
            resId = R.drawable.certificed_teacher;
        } else if ("5".equals(type)) {
            resId = R.drawable.certificed_offical;
        } else {
            // Level "-1" keeps resId at 0, which hides the view. For example, level "4" looks up
            // level4, and a name with no matching drawable also gets 0 from getIdentifier.
            if (!"-1".equals(level)) {
                resId = context.getResources().getIdentifier("level" + level, "drawable", context.getPackageName());
            }
        }
        // resId 0 hides the view. A non-zero resId sets the image and shows the view.
        if (resId == 0) {
            mIv_level.setVisibility(View.GONE);
        } else {
            mIv_level.setVisibility(View.VISIBLE);
            mIv_level.setImageResource(resId);
        }
    }


    /**
     * Same selection as showLevel, but the badge is shown as the TextView's right compound
     * drawable.
     */
    public static void showLevelWithTextView(Context context, TextView mIv_level, String team_type, @NonNull String type, @NonNull String level, @NonNull String isDoctorDarenLevel) {
        int resId = 0;
        if ("1".equals(type)) {//达人
            resId = context.getResources().getIdentifier("certificed_daren_lever" + (TextUtils.isEmpty(isDoctorDarenLevel) ? "0" : (Integer.parseInt(isDoctorDarenLevel) >= 11 ? "11" : isDoctorDarenLevel)), "drawable", context.getPackageName());
        } else if ("2".equals(type)) {//医院
            if ("2".equals(team_type)) {
                resId = R.drawable.shengmei_r_icon;//认证医院
            } else {
                resId = R.drawable.certificed_hos_doc;
            }
        } else if ("3".equals(type)) {//医生
            resId = R.drawable.certificed_hos_doc;
        } else if ("4".equals(type)) {
            resId = R.drawable.certificed_teacher;
        } else if ("5".equals(type)) {
            resId = R.drawable.certificed_offical;
        } else {
            if (!"-1".equals(level)) {
                resId = context.getResources().getIdentifier("level" + level, "drawable", context.getPackageName());
            }
        }
        if (resId == 0) {
            mIv_level.setVisibility(View.GONE);
        } else {
            mIv_level.setVisibility(View.VISIBLE);
            // Passing 0 for the other three positions clears any left, top or bottom drawables the
            // TextView already had.
            mIv_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }


    /**
     * Passes an empty team_type, so type "2" always gets certificed_hos_doc here.
     */
    public static void showLevelWithTextView(Context context, TextView mIv_level, @NonNull String type, @NonNull String level, @NonNull String isDoctorDarenLevel) {
        showLevelWithTextView(context, mIv_level, "", type, level, isDoctorDarenLevel);
    }

    /**
     * 用于显示用户头像等级显示，类型为隐藏老用户和认证用户
     *
     * @param context
     * @param mIv_level
     * @param type
     * @param level
     * @param isDoctorDarenLevel
     */

    public static void showLevel(Context context, ImageView mIv_level, @NonNull String type, @NonNull String level, @NonNull String isDoctorDarenLevel) {
        // ImageView twin of the overload above; the empty team_type has the same effect.
        showLevel(context, mIv_level, "", type, level, isDoctorDarenLevel);
    }

    /**
     * 不根据等级获取图片显示
     *
     * @param type
     * @return
     */
    public static int getLevelImg(@NonNull String type) {
        // Unlike showLevel, types 6 and 7 map to shengmei_r_icon, while 1, 4 and unknown types
        // return 0, which callers must treat as no image. A null type throws NullPointerException
        // in the string switch.
        int resId = 0;
        switch (type) {
            case "5"://官方认证
                resId = R.drawable.certificed_offical;
                break;
            case "6":
            case "7":
                resId = R.drawable.shengmei_r_icon;
                break;
            case "2":
            case "3":
                resId = R.drawable.certificed_hos_doc;
                break;
            default:
                break;
        }
        return resId;
    }


    /**
     * Shows every avatar by using the list's own size as the limit.
     */
    public static void genPostImgs(final Context context, LinearLayout post_imgs, final List<Avatar> list) {
        genPostImgs(context, post_imgs, list, list.size());
    }


    public static void genPostImgs(final Context context, LinearLayout post_imgs, final List<Avatar> list, int showMax) {

        // Views are removed before the empty check, so a null or empty list leaves the container
        // blank instead of showing stale images.
        post_imgs.removeAllViews();
        if (list == null || list.size() <= 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // Stops after showMax images: a showMax at or above the size shows all of them, and 0
            // shows none.
            if (i == showMax)
                break;

            final Avatar i_info = list.get(i);
            ImageView postImg = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview, post_imgs, false);
            // Fits three images across the screen: screen width minus padding on both sides and
            // two 10dp gaps, divided by 3. With a 1080px screen, 30px padding and 10dp as 30px,
            // (1080 - 60 - 60) / 3 = 320px. The context must be an Activity for the cast.
            int img_width = (Tools.getScreenWidth((Activity) context) - (int) (2 * context.getResources().getDimension(R.dimen.zone_item_padding)) - SystemUtils.dip2px(context, 10) * 2) / 3;
            postImg.setLayoutParams(new RelativeLayout.LayoutParams(img_width, img_width));
            Tools.displayImage(context, i_info.getU(), postImg);
            //设置ImageView的右边距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(img_width, img_width);
            // Only index 2 gets no right margin, so a row of three ends flush with the padding;
            // images past index 2 get the margin again.
            if (i != 2) {
                params.rightMargin = SystemUtils.dip2px(context, 10);
            }
            // The container uses the LinearLayout params passed here, which replace those set on
            // the view above.
            post_imgs.addView(postImg, params);
        }
    }


    /**
     * Image-list variant that shows every entry.
     */
    public static void genPostLimitImgs(final Context context, LinearLayout post_imgs, final List<Img> list) {
        genPostLimitImgs(context, post_imgs, list, list.size());
    }

    public static void genPostLimitImgs(final Context context, LinearLayout post_imgs, final List<Img> list, int showMax) {
        post_imgs.removeAllViews();
        if (list == null || list.size() <= 0) return;
        for (int i = 0; i < list.size(); i++) {
            if (i == showMax)
                break;
            // Uses the getU_j URL when it is non-empty and falls back to getU otherwise.
            String url = TextUtils.isEmpty(list.get(i).getU_j()) ? list.get(i).getU() : list.get(i).getU_j();

            ImageView postImg = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview, post_imgs, false);
            // Same three-across sizing and margin rule as genPostImgs.
            int img_width = (Tools.getScreenWidth((Activity) context) - (int) (2 * context.getResources().getDimension(R.dimen.zone_item_padding)) - SystemUtils.dip2px(context, 10) * 2) / 3;
            postImg.setLayoutParams(new RelativeLayout.LayoutParams(img_width, img_width));
            Tools.displayImage(context, url, postImg);
            //设置ImageView的右边距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(img_width, img_width);
            if (i != 2) {
                params.rightMargin = SystemUtils.dip2px(context, 10);
            }
            post_imgs.addView(postImg, params);
        }
    }

    /**
     * Builds one clickable 12sp label per tag, capturing each tag's id, type and related id for
     * tagToTurn.
     */
    public static void genTags(final Context context, FlowLayout flowlayout, List<Tag> tag_data) {

        flowlayout.removeAllViews();
        int size_tag = tag_data.size();
        for (int i = 0; i < size_tag; i++) {
            final SyTextView text = new SyTextView(context);
            text.setText(tag_data.get(i).getName());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixels, not dp, so their on-screen size varies with
            // screen density.
            params.setMargins(10, 10, 10, 10);
            text.setLayoutParams(params);
            text.setPadding(0, 0, 10, 0);
            // Values are copied into finals so that each listener keeps its own tag's data.
            final String id = tag_data.get(i).getId();
            final String type = tag_data.get(i).getType();
            final String related_id = tag_data.get(i).getTeam_related_id();

            text.setOnClickListener(new BaseOnClickListener() {


                @Override
                public void onViewClick(View v) {
                    tagToTurn(context, type, id, related_id);


                }
            });
            flowlayout.addView(text);
        }
    }

    /**
     * Builds one label per item; a click opens the zone redirector with that item's id, tag id and
     * team type.
     */
    public static void genItems(final Context context, FlowLayout flowlayout, List<Item> items) {

        flowlayout.removeAllViews();
        int item_size = items.size();
        for (int i = 0; i < item_size; i++) {
            final SyTextView text = new SyTextView(context);
            text.setText(items.get(i).getItem_name());
            text.setGravity(Gravity.CENTER);
            // setTextSize without a unit uses sp, so item labels are 14sp while tag labels are
            // 12sp.
            text.setTextSize(14);
            text.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            text.setLayoutParams(params);
            text.setPadding(0, 0, 10, 0);
            final String itemId = items.get(i).getItem();
            final String id = items.get(i).getTag_id();
            final String type = items.get(i).getTeam_type();
            text.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {

                    new Router("/app/zone_redirector").build()
                            .withString("item_id", itemId)
                            .withString("tag_id", id)
                            .withString("tag_type", type)
                            .navigation(context);


                }
            });
            flowlayout.addView(text);
        }
    }

    /**
     * Types 1, 9 and 10 with a related id open a classified page. Every other type, and those
     * three with an empty related id, open the zone redirector with tag_id and tag_type. For
     * example, type "9" with related id "55" opens medical_beauty_project with menu2_id 55.
     * Calling equals on type means it must not be null.
     */
    public static void tagToTurn(Context context, String type, String id, String relatedId) {
        if (type.equals("1") || type.equals("9") || type.equals("10")) {
            if (TextUtils.isEmpty(relatedId)) {//关联id为空的时候走淘话题的路子
                new Router("/app/zone_redirector").build().withString("tag_id", id).withString("tag_type", type).navigation(context);
            } else {
                if (type.equals("1")) {//type=1：一级分类
                    new Router("/app/medical_beauty_project").build().withString("menu1_id", relatedId).navigation(context);
                } else if (type.equals("9")) {//type=9：二级分类
                    new Router("/app/medical_beauty_project").build().withString("menu2_id", relatedId).navigation(context);
                } else if (type.equals("10")) {//type=10：大分类
                    new Router("/app/main_page_item_second").build().withString("item_id", relatedId).navigation(context);
                }
            }
        } else {
            new Router("/app/zone_redirector").build().withString("tag_id", id).withString("tag_type", type).navigation(context);
        }
    }
}
