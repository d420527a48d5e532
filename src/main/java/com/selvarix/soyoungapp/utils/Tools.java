/*
 * Static helpers shared by the app's screens: notification and link routing, image loading into
 * views, login checks, request parameter strings, chat preference keys, list animations and size
 * arithmetic. Routing methods build Router postcards from a goto type or a URL, and some of them
 * send the user to the login route first. A user counts as signed out when UserDataSource's uid is
 * empty or "0". Mutable statics are shared across callers: the beauty filter fields written by
 * switchTagFragment, the cached screen width and height, and the Constant fields that go2Where
 * overwrites on each call.
 */
package com.selvarix.soyoungapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.MiscBootModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.sign.SignController;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.PermissonUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.AppIsInstallUtils;
import com.fenberex.common.util.divice.ChannelUtil;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.util.sp.SharedPreMsg;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.HttpSignRequest;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.manager.LoginManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.WxTool;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.BeautyContentNewActivity;
import com.selvarix.soyoungapp.net.DeviceInstallRequest;
import com.selvarix.soyoungapp.net.PostRemindBusinessmanRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.message.MessageNewActivity;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
    /**
     * Public mutable static with no writer in this class; any caller may set it and every reader
     * sees the change.
     */
    public static String TAB_PATH = "";
    public static boolean showWelcome = true; // 是否显示启动页
    public static final String FEED_BACK_SEND_ID = "5483007";
    public static final String FEED_BACK_FID = "31c7bafddd8876b2777f3341ce8c810d";
    public static String MAIN_ADVERTISEMENT_KEY = "main_advertisement_key"; // 首页广告
    public static String GOODS_DETAIL_ADVERTISEMENT_KEY = "gotl_textsizeods_detail_advertisement_key"; // 商品详情广告
    public static String DISCOVER_ADVERTISEMENT_KEY = "discover_advertisement_key"; // 发现广告
    public static String AN_XIN_ADVERTISEMENT_KEY = "an_xin_advertisement_key";
    public static String DIARY_MODEL_ADVERTISEMENT_KEY = "diary_model_advertisement_key";
    public static String DIARY_MODEL_CONTENT_ADVERTISEMENT_KEY = "diary_model_content_advertisement_key";
    public static String BEAUTY_TYPE_ALL = "all";
    public static String BEAUTY_TYPE_DIARY = "diary";
    /**
     * Starts as BEAUTY_TYPE_ALL; kept as a shared mutable value, so a write from one screen is
     * seen by all others.
     */
    public static String BEAUTY_CURRENT_TYPE = BEAUTY_TYPE_ALL;
    /**
     * Overwritten by switchTagFragment, which stores "1" whenever the filter it receives is empty.
     */
    public static String BEAUTY_FILTER = "1";
    /**
     * Replaced by switchTagFragment with whatever name it receives, null included.
     */
    public static String BEAUTY_FILTER_NAME = "示例";
    public static boolean BEAUTY_FIRST_INT = true;

    /**
     * Sends the install request with a null listener, so nothing here reacts to the response.
     */
    public static void DeviceInstall() {
        HttpManager.send(new DeviceInstallRequest(null));
    }

    /**
     * Returns true for any input, null included, so it cannot be used to reject a number.
     */
    @Deprecated
    public static boolean isMobile(@SuppressWarnings("unused") String str) {
        return true;
    }

    /**
     * 全角转半角
     *
     * @return 转换完成的字符串
     */

    public static String ToDBC(String input) {
        // Works on a copy of the characters, so the input string is not changed. A null input
        // throws NullPointerException here.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, which becomes an ordinary space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Characters 65281 to 65374 (U+FF01 to U+FF5E) shift down by 65248 onto ASCII 33 to
            // 126. For example, full-width 'Ａ' (65313) becomes 'A' (65). Characters outside this
            // range are left as they are.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Maps a push or link goto type to a Router postcard. Types 1, 2, 9 and 999 need a signed-in
     * user; otherwise the login route opens and null is returned. Types 19 and 29 navigate at once
     * and return null, and any type with no case also returns null. Only a non-null postcard is
     * left for the caller to navigate.
     */
    public static Postcard go2Where(Context context, int gotoType, String id1,
                                String id2, String url, String from, String push_id) {
        Postcard postcard = null;
        switch (gotoType) {
            // 以下类型需要先登录
            case 1:
            case 2:
            case 9:
            case 999:
                // Type 999 passes this login gate, but the second switch has no case for it, so a
                // signed-in user still gets null.
                if (!Tools.getIsLogin(context)) {
                    new Router("/login/login").build().navigation();
                    return null;
                }
                break;
        }
        // These writes happen for every call that gets past the login gate, including types that
        // build no postcard, so Constant keeps the arguments of the most recent call.
        Constant.lastVersion = id1;
        Constant.lastCityId = id2;
        Constant.lastDistrictId = url;
        Constant.lastSearchWord = from;
        Constant.lastIndex = gotoType;
        switch (gotoType) {
            case 1:
                postcard = new Router("/app/chat").build().withString("fid", from);
                break;
            case 2:
                postcard = new Router("/app/message_new").build().withInt("goto_type", 2).withInt("CurrentItem", MessageNewActivity.CurrentItem_Notify);
                break;
            case 31:
                postcard = new Router("/app/video_detail").build().withString("post_id", id1).withString("from", "push");
                break;
            case 3:
            case 20:
            case 21:
                postcard = new Router("/app/beauty_content_new").build().withString("post_id", id1);
                break;
            case 4:
            case 16:
            case 17:
                postcard = new Router("/app/yue_huinfo_new").build();
                // The push id is folded into from_action. For example, push_id "77" gives
                // "push.goods&push_id=77", and an empty push_id gives plain "push.goods".
                if (!TextUtils.isEmpty(push_id)) {
                    postcard.withString("from_action", "push.goods&push_id=" + push_id);
                } else {
                    postcard.withString("from_action", "push.goods");
                }
                postcard.withString("pid", id1);
                break;
            case 5:
            case 18: {
                String fromAction;
                if (!TextUtils.isEmpty(push_id)) {
                    fromAction = "push.spec&" + "push_id=" + push_id;
                } else {
                    fromAction = "push.spec";
                }
                postcard = new Router("/app/web_event_detail").build().withString("event_id", id1).withString("from_action", fromAction);
                break;
            }
            case 6:
                postcard = new Router("/app/user_profile").build().withString("uid", id1).withString("type", "1");
                break;
            case 7:
                TongJiUtils.onEvent("hospital.notification");
                postcard = new Router("/app/hospital_detail").build().withString("hospital_id", id1);
                break;
            case 8:
                postcard = new Router("/app/doctor_profile").build().withString("doctor_id", id1);
                break;
            case 9:
                postcard = new Router("/app/message_new").build().withInt("CurrentItem", MessageNewActivity.CurrentItem_Msg).withString("fid", id1);
                break;
            case 10:
                postcard = new Router("/app/reply_cotent").build().withString("post_id", id1).withString("reply_id", id2);
                break;
            case 11: {
                String fromAction;
                if (!TextUtils.isEmpty(push_id)) {
                    fromAction = "push.url&" + "push_id=" + push_id;
                } else {
                    fromAction = "push.url";
                }
                postcard = new Router("/app/web_common").build().withString("url", url).withString("from_action", fromAction);
                break;
            }
            case 12:
                postcard = new Router("/app/diary_model").build().withString("url", url);
                break;
            case 13:
                postcard = new Router("/app/flash_sale").build().withString("topic_id", id1);
                break;
            case 14:
                postcard = new Router("/app/live_list").build();
                break;
            case 15:
                postcard = new Router("/app/sign").build();
                break;
            case 19:
                // Navigates right away with its own copy of the shared extras; postcard stays
                // null, so the caller receives null for this type.
                new Router("/app/live_details").build().withString("zhibo_id", id1).withInt("goto_type", gotoType).withString("push_id", push_id).withString("goto_id1", id1).withString("goto_id2", id2).withString("goto_url", url).withString("fid", from).navigation(context);
                break;
            case 22:
                postcard = new Router("/app/message_new").build().withString("from", "push").withInt("CurrentItem", MessageNewActivity.CurrentItem_Up);
                break;
            case 23:
                postcard = new Router("/app/message_new").build().withString("from", "push").withInt("CurrentItem", MessageNewActivity.CurrentItem_Comment);
                break;
            case 24:
                postcard = new Router("/app/message_new").build().withString("from", "push").withInt("CurrentItem", MessageNewActivity.CurrentItem_Fans);
                break;
            case 25:
                postcard = new Router("/app/discover_topic").build().withString("theme_id", id1).withString("from", "push");
                break;
            case 26:
            case 27:
                postcard = new Router("/app/answer_detail").build().withString("answerId", id1).withString("from", "push");
                break;
            case 28:
                // Route taken from the url argument itself. A null url reaches Uri.parse, which
                // throws.
                postcard = new Router(Uri.parse(url)).build().withString("from", "push");
                break;
            case 29:
                Bundle bundle = new Bundle();
                bundle.putString("from", "push");
                // Hands the URI to LoginManager with a "from" bundle and builds no postcard, so
                // null is returned.
                LoginManager.openUri(context, Uri.parse(url), bundle);
                break;
            case 33:
                postcard = new Router("/app/seckill_special_field").build().withString("from", "push");
                break;
        }

        // Every built postcard also carries the raw arguments under goto_type, push_id, goto_id1,
        // goto_id2, goto_url and fid, whatever route it targets.
        if (null != postcard) {
            postcard.withInt("goto_type", gotoType)
                    .withString("push_id", push_id)
                    .withString("goto_id1", id1)
                    .withString("goto_id2", id2)
                    .withString("goto_url", url)
                    .withString("fid", from);
        }

        return postcard;
    }

    /**
     * 正则判断电话号码：长度大于9位时按“区号-号码”格式校验，否则按不带区号的号码校验
     */
    public static boolean isPhone(String phones) {
        // Fixed-line pattern: a leading 0, two or three digits from 1 to 9, a hyphen, then 5 to 10
        // digits. For example, "021-1234567" matches.
        String phone = "^[0][1-9]{2,3}-[0-9]{5,10}$"; // 固话
        String moblie = "^[1-9]{1}[0-9]{5,8}$"; // 不带区号的号码

        // Strings longer than 9 characters must match the fixed-line form; shorter ones must match
        // the local form. For example, "123456" (6 chars) matches the local form, while a 10-digit
        // number without a hyphen matches neither.
        Pattern p = phones.length() > 9 ? Pattern.compile(phone) : Pattern
                .compile(moblie);
        Matcher m = p.matcher(phones);

        return m.matches();

    }

    public static String getHttpSign(Context context) {
        // Delegates to the SignController singleton; the context argument plays no part in the
        // result.
        return SignController.getInstance().getSign();
    }

    // 根据年龄序号取年龄段文案
    public static String getAge(Context context, int age) {
        // age is a 1-based index into R.array.age_list, so age 3 returns the third entry. 0 maps
        // to the fixed "18-19岁", and negative values or values past the array length give "".
        String[] age_list = context.getResources().getStringArray(
                R.array.age_list);
        if (age > age_list.length || age <= 0)
            if (age == 0)
                return "18-19岁";
            else
                return "";
        else
            return age_list[age - 1];
    }

    public static SyTextView genTabTextView(Context context, int textRes) {
        SyTextView textView = new SyTextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Loaded as a color state list, so the text color follows the view's selected or pressed
        // state. A plain color resource would show a single color.
        textView.setTextColor(context.getResources().getColorStateList(R.color.tab_text_color));
        textView.setText(textRes);
        return textView;
    }

    public static SyTextView genTabTextView(Context context, String text) {
        SyTextView textView = new SyTextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColorStateList(R.color.tab_text_color));
        textView.setText(text);
        return textView;
    }

    public static SyTextView genTabTextView(Context context, String text, int textColor, float textSize) {
        SyTextView textView = new SyTextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // textColor is a resource id that getColorStateList resolves, not an ARGB value.
        textView.setTextColor(context.getResources().getColorStateList(textColor));
        textView.setText(text);
        return textView;
    }

    public static SyTextView genTabTextViewWork(Context context, int textRes, boolean isSelected) {
        SyTextView textView = new SyTextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The color is fixed when the view is built; changing selection later does not recolor it,
        // so the caller must rebuild or recolor the view.
        textView.setTextColor(ContextCompat.getColor(context,
                isSelected ? R.color.topbar_btn : R.color.black));
        textView.setText(textRes);
        return textView;
    }

    /**
     * 加载普通图片
     */
    public static void displayImage(Context context, String strURI,
                                    ImageView ivImage) {
        // Uses the standard loading placeholder; the four-argument overload does the actual
        // loading.
        displayImage(context, strURI, ivImage, R.drawable.default_load_img);
    }

    public static void displayStaticImage(Context context, String strURI,
                                          ImageView ivImage) {
        ImageWorker.loadBitmapCached(context, strURI, ivImage);
    }

    public static void displayRadius(Context context, String strURI,
                                     ImageView ivImage, int radius) {
        // radius is given in dp and converted to pixels before ImageWorker receives it.
        ImageWorker.loadRoundedWithDefault(context, strURI, ivImage,
                SystemUtils.dip2px(context, radius));
    }

    public static void displayOverImage(Context context, File file,
                                        ImageView ivImage, Transformation transformation, int outWidth,
                                        int outHeight) {
        ImageWorker.loadFileTransformedImage(context, file, ivImage, transformation,
                outWidth, outHeight);
    }

    public static void displayOverImage(Context context, String strURI,
                                        ImageView ivImage, Transformation transformation, int outWidth,
                                        int outHeight) {
        ImageWorker.loadTransformedImage(context, strURI, ivImage, transformation,
                outWidth, outHeight);
    }

    /**
     * 加载头像
     *
     * @param context
     * @param strURI
     * @param ivImage
     */
    public static void displayImageHead(Context context, String strURI,
                                        ImageView ivImage) {
        ImageWorker.loadUserAvatar(context, strURI, ivImage);
    }

    /**
     * 加载图片
     */
    public static void displayImage(final Context context, final String strURI,
                                    final ImageView ivImage, int defaultIcon) {
        // Shared target of displayImage, displayImageBigBg and displayImageLong; only the
        // placeholder drawable differs between them.
        ImageWorker.loadImageWithSize(context, strURI, ivImage, defaultIcon);
    }

    public static void displayGif(final Context context, final String strURI,
                                  final ImageView ivImage) {
        ImageWorker.loadImageWithDefault(context, strURI, ivImage);
    }

    public static void displayGif(final Context context, final String strURI,
                                  final ImageView ivImage, int defaultIcon) {
        // Same ImageWorker call as the four-argument displayImage, so a GIF shown this way goes
        // through the sized image path.
        ImageWorker.loadImageWithSize(context, strURI, ivImage, defaultIcon);
    }

    /**
     * 加载大背景图
     */
    public static void displayImageBigBg(Context context, String strURI,
                                         ImageView ivImage) {

        displayImage(context, strURI, ivImage, R.drawable.sp_background);
    }

    /**
     * 加载长图
     */
    public static void displayImageLong(Context context, String strURI,
                                        ImageView ivImage) {
        // Returns early on a null view, before a placeholder is chosen; the other display methods
        // do no such check.
        if (ivImage == null) {
            return;
        }
        displayImage(context, strURI, ivImage, R.drawable.default_load_img_long);
    }

    public static void displayFitImage(Context context, final String strURI,
                                       final ImageView ivImage) {
        ImageWorker.loadBitmapImage(context, strURI, ivImage);
    }

    public static void displayImageHxWithWidth(String strUrl,
                                               final ImageView imageView, final Context context) {
        // An empty URL leaves the view untouched: no placeholder is set and the view is not
        // resized.
        if (TextUtils.isEmpty(strUrl))
            return;
        // Loads the bitmap into a custom target so the view's layout height can be set from the
        // real image size before the bitmap is shown.
        ImageWorker.loadBitmapIntoTarget(context, strUrl, new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // 调用onResourceReady说明获取到图了，这时候，bitmap有值了
                int w = resource.getWidth();
                // With screen width 1080px and density 3, compressW is 1080 - 270 = 810. A 400x800
                // bitmap gives compressH = 810 * 800 / 400 = 1620.
                int h = resource.getHeight();
                try {
                    // Integer arithmetic; a zero-width bitmap throws ArithmeticException, which
                    // the catch only prints.
                    int compressW = SizeUtils.getScreenWidth() - SystemUtils.dip2px(context, 90);
                    int compressH = compressW * h / w;
                    // Tall or square results are capped at the smaller of compressW and 180dp. In
                    // the example, 1620 >= 810 and 810 > 540 (180dp), so the height becomes 540.
                    // Wide images keep their proportional height.
                    if (compressH >= compressW) {
                        if (compressW <= SystemUtils.dip2px(context, 180)) {
                            compressH = compressW;
                        } else {
                            compressH = SystemUtils.dip2px(context, 180);
                        }
                    }
                    // The width fills the parent minus 1dp margins on each side; the LinearLayout
                    // params assume a LinearLayout parent.
                    LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, compressH);
                    linearLayout.leftMargin = SystemUtils.dip2px(context, 1);
                    linearLayout.rightMargin = SystemUtils.dip2px(context, 1);
                    imageView.setLayoutParams(linearLayout);
                    // 上边所做的都是为了得到bitmap来去得到他的宽高
                    imageView.setImageBitmap(resource);// 再把bitmap 设置到imageview中
                } catch (Exception e) {
                    e.printStackTrace();
                }            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable){

            }
        });
    }

    /**
     * Resizes the view so its longer side is 150dp and the shorter side keeps the aspect ratio,
     * then loads the URL again through displayImage.
     */
    public static void displayImageHx(String strUrl, final ImageView imageView,
                                      final Context context) {
        if (TextUtils.isEmpty(strUrl))
            return;
        ImageWorker.loadBitmapIntoTarget(context, strUrl, new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // 调用onResourceReady说明获取到图了，这时候，bitmap有值了
                int height = resource.getHeight();
                // The log line prints the class's cached screen width and height, not the size of
                // this bitmap.
                int width = resource.getWidth();
                int maxSize = 150;
                LogUtils.logWithTag("onResourceReady", "w=" + Tools.width + "_h="
                        + Tools.height);
                try {
                    int w = SystemUtils.dip2px(context, maxSize);
                    int h = w;
                    // 长边限制为maxSize，短边按比例缩放
                    if (width > height) {
                        h = height * w / width;
                    } else {
                        w = width * h / height;
                    }
                    // RelativeLayout params, so the image view is expected to sit directly in a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            w, h);
                    imageView.setLayoutParams(layoutParams);
                    // The decoded bitmap is not set on the view; the image is fetched again
                    // through the default-placeholder loader into the resized view.
                    displayImage(context,strUrl, imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable){

            }
        });

    }

    /**
     * Sizes a home icon to 35dp wide with height from the aspect ratio, centered horizontally in a
     * RelativeLayout parent, then loads it with the default placeholder.
     */
    public static void displayImageHomeIcon(String strUrl,
                                            final ImageView imageView, final Context context) {
        if (TextUtils.isEmpty(strUrl))
            return;
        ImageWorker.loadBitmapIntoTarget(context, strUrl, new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // 调用onResourceReady说明获取到图了，这时候，bitmap有值了
                int height = resource.getHeight();
                int width = resource.getWidth();
                LogUtils.logWithTag("onResourceReady", "w=" + Tools.width + "_h="
                        + Tools.height);
                try {
                    int w = SystemUtils.dip2px(context, 35);
                    // For example, at density 3 w is 105, and a 200x100 bitmap gives h = 105 * 100
                    // / 200 = 52 (integer division).
                    int h = w * height / width;
                    RelativeLayout.LayoutParams linearLayout = new RelativeLayout.LayoutParams(
                            w, h);
                    linearLayout
                            .addRule(RelativeLayout.CENTER_HORIZONTAL);
                    imageView.setLayoutParams(linearLayout);
                    displayImage(context,strUrl, imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable){

            }
        });

    }

    /**
     * 加载带边框的头像
     */
    public static void displayImageHeadBorder(Context context, String strURI,
                                              ImageView ivImage, int radius) {
        // radius is passed through unconverted here, unlike the displayRadius variants, which
        // convert dp to px.
        ImageWorker.loadCircleTransformImage(context, strURI, ivImage, radius);
    }

    public static void displayImageHead(Context context, String strURI,
                                        ImageView ivImage, int radius) {
        // Also passes radius as given, without dp conversion.
        ImageWorker.loadCircleImageWithPlaceholder(context, strURI, ivImage, radius);
    }

    public static void displayRadiusFeed(Context context, String strURI,
                                         ImageView ivImage, int radius) {
        // radius in dp, converted to pixels here.
        ImageWorker.loadRoundedDefaultImage(context, strURI, ivImage,
                SystemUtils.dip2px(context, radius));
    }

    public static void displayRadius(Context context, String strURI,
                                     ImageView ivImage, int defaultIcon, int radius) {
        ImageWorker.loadPlaceholderRoundedImage(context, strURI, ivImage, defaultIcon,
                SystemUtils.dip2px(context, radius));
    }

    public static void displayFitLocalRadius(Context context, int resId,
                                             ImageView ivImage, int radius) {

        // Loads a drawable resource rather than a URL; radius is converted from dp to px.
        ImageWorker.loadRoundedResourceImage(context, resId, ivImage,
                SystemUtils.dip2px(context, radius));
    }

    public static void displayFitRadius(Context context, String strURI,
                                        ImageView ivImage, int radius) {
        ImageWorker.loadRoundedCornerImage(context, strURI, ivImage,
                SystemUtils.dip2px(context, radius));
    }

    public static void stopVideoView() {
        // Completes every player tracked by JZVideoPlayerManager, so any playing video stops.
        JZVideoPlayerManager.completeAll();
    }

    /**
     * Builds the query string from device, user, channel and location data, then joins it with
     * makeURL. The user from UserDataSource is dereferenced without a check.
     */
    public static String getLoginPostParams(Context context, String uid,
                                            String time) {
        Map<String, String> postParams = new HashMap<>();
        // info is added only when time is non-null, as "#" followed by the time.
        if (time != null)
            postParams.put("info", "#" + time);
        postParams.put("sys", "2");
        postParams.put("lver",
                DeviceUtils.getVersionName(context));
        postParams.put("pinyin", getChannelID(context));
        postParams.put("xy_token", UserDataSource.getInstance().getUser()
                .getXy_token());
        // applicationId is a fixed local value, so the first branch always matches and app_id is
        // "40".
        String applicationId = "com.selvarix.soyoungapp.diary";
        String app_id = "2";
        if (applicationId.equals("com.selvarix.soyoungapp.diary")) {
            app_id = "40";
        } else if (applicationId.equals("com.selvarix.tw")) {
            app_id = "39";
        } else if (applicationId.equals("com.selvarix.soyoungapp.peri")) {
            app_id = "50";
        }
        postParams.put("app_id", app_id);
        postParams.put("device_id", getDevice_id());
        postParams.put("xy_device_token", getXy_device_token(context));
        postParams.put("uid", UserDataSource.getInstance().getUid());
        // Location fields are read straight from the LocationHelper singleton; whatever it
        // currently holds, null included, is sent.
        postParams.put("cityId", LocationHelper.getInstance().cityId);
        postParams.put("lat", LocationHelper.getInstance().latitude);
        postParams.put("lng", LocationHelper.getInstance().longitude);
        postParams.put(
                "uuid",
                DeviceUtils.getDeviceUuid(Global.getAppContext()));

        return makeURL(postParams);
    }

    /**
     * Joins entries as key=value pairs separated by '&'. Values are appended without URL encoding,
     * and a null value becomes the text "null". The order follows the map's key iteration, which a
     * HashMap does not fix.
     */
    public static String makeURL(Map<String, String> p) {
        StringBuilder url = new StringBuilder();
        for (String s : p.keySet()) {
            url.append(s).append('=');
            url.append(p.get(s));
            url.append('&');
        }
        // Removes the trailing '&' added after the last pair. For example, {a=1, b=2} gives
        // "a=1&b=2".
        url.deleteCharAt(url.toString().length() - 1);
        return url.toString();
    }

    public static String getChannelID(Context mContext) {
        // Reads the build channel; if none is found, ChannelUtil returns the fixed default passed
        // here.
        return ChannelUtil.getChannelOrDefault(mContext, "fenberex");
    }

    /**
     * Signed in means a uid that is non-empty and not "0". The context is not used.
     */
    public static boolean getIsLogin(Context context) {
        String uid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
            return false;
        }
        return true;
    }

    public static int getSystemVersion() {
        // 当前系统版本API号
        return Build.VERSION.SDK_INT;
    }


    /**
     * Same check as the two-argument form, opening login without a next_activity extra.
     */
    public static boolean isLogin(Activity mContext) {
        return isLogin(mContext, null);
    }

    /**
     * When signed out, opens the login route with a slide-in-from-bottom animation and returns
     * false. The caller must not continue its action. The optional intentName travels as
     * next_activity.
     */
    public static boolean isLogin(Activity mContext, String intentName) {
        String uid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
            Postcard build = null;
            if (intentName != null) {
                build = new Router("/login/login")
                            .setAnimations(R.anim.slide_in_from_bottom, 0)
                            .build().withString("next_activity", intentName);
            } else {
                build = new Router("/login/login")
                            .setAnimations(R.anim.slide_in_from_bottom, 0)
                            .build();
            }
            build.navigation(mContext);
            return false;
        }
        return true;
    }

    public static String getDevice_id() {
        // Reads the device id saved in the app preferences; this class never writes it.
        return AppPreferencesHelper.getString("device_id");
    }

    public static String getXy_device_token(Context context) {
        return AppPreferencesHelper.getString("xy_device_token");
    }

    public static String getTime() {
        // Whole seconds since the epoch, truncated, as decimal text.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


    /**
     * When external storage is mounted, copies the system ANR trace file into anrlog/trace.txt on
     * that storage, one character at a time.
     */
    public static void getError() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 获取内存卡状态
            // Nothing here creates the anrlog directory; if it does not already exist, opening the
            // writer throws and the catch only prints the error.
            File storageDirectory = new File(Environment
                    .getExternalStorageDirectory().getPath()
                    + "/anrlog/");
            FileReader reader = null;
            FileWriter writer = null;
            try {
                File sysFile = new File("/data/anr/traces.txt");
                if (!sysFile.exists()) {
                    return;
                }
                reader = new FileReader(sysFile);
                writer = new FileWriter(storageDirectory + "/trace.txt");
                int i;
                while ((i = reader.read()) != -1) {
                    writer.write(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed on its own, with close errors ignored, so a failure
                // closing the reader does not stop the writer from being closed.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                    }
                }
            }
            File newFile = new File(storageDirectory + "/trace.txt");
            newFile.exists();
        }
    }

    /**
     * The signed-in user (uid "0" when nobody is signed in); never null.
     */
    public static UserInfo getUserInfo(Context context) {
        return UserDataSource.getInstance().getUser();
    }

    /**
     * Keeps this user as the signed-in one, in memory and in the preferences.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        UserDataSource.getInstance().setUser(userInfo);
    }

    /**
     * 清理本地用户信息
     */
    public static void cleanUserInfo(Context context) {
        // Clears the user through UserDataSource; getIsLogin and the other uid checks then see the
        // user as signed out.
        UserDataSource.getInstance().cleanUser();
    }

    public static void showInputWindow(Activity mContext) {
        InputMethodManager mInputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard; if it is already showing, this call can hide it.
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                0);
    }

    public static void hideInputWindow(Activity mContext, EditText editText) {
        // Hides the keyboard through InputUtils, then again through the window token in
        // hideInputWindowIn.
        InputUtils.hideKeyboard(mContext, editText);
        hideInputWindowIn(mContext, editText);
    }

    public static void hideInputWindowIn(Activity mContext, EditText editText) {
        // TYPE_NULL stops the soft keyboard from opening for this field afterwards; a caller that
        // wants typing back must restore an input type.
        editText.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Defaults: from_action "" and toast shown. Note that the two four-argument overloads differ
     * by the third argument's meaning: type plus a boolean, or from_action plus type.
     */
    public static void addPostFavorites(final Context context, String postId,
                                        final String type) {
        addPostFavorites(context, postId, type, true);
    }

    public static void addPostFavorites(final Context context, String postId,
                                        final String type, boolean isShowToast) {
        addPostFavorites(context, postId, type, "", isShowToast);
    }

    public static void addPostFavorites(final Context context, String postId,
                                        String from_action, final String type) {
        addPostFavorites(context, postId, from_action, type, true);
    }

    public static void addPostFavorites(final Context context, String postId,
                                        String from_action, final String type, final boolean isShowToast) {
        // With no network, shows the network-broken toast and sends nothing.
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortToast(context, R.string.network_break);
            return;
        }
        HttpManager.send(new PostsFavoritesRequest(postId, from_action, type,
                new HttpResponse.Listener<ResponseDataModel>() {

                    @Override
                    public void onResponse(
                            HttpResponse<ResponseDataModel> response) {
                        // A failed response shows the weak-network toast. On success the task
                        // toast shows the returned mission_status, but only when isShowToast is
                        // true.
                        if (!response.isSuccess() || response == null) {
                            ToastUtils.showShortToast(context,
                                    R.string.network_weak);
                            return;
                        }

                        if (isShowToast) {
                            TaskToastUtils.showTaskToast(
                                    context,
                                    response.result.mission_status, "");
                        }
                    }
                }));
    }

    /**
     * Reads key as comma-separated decimal numbers, keeps the low 8 bits of each as a byte, and
     * decodes the bytes as UTF-8. If any part fails to parse, the exception is printed and key is
     * returned unchanged.
     */
    public static String geHttpSign(String key) {
        try {
            String[] arr = key.split(",");
            byte[] b = new byte[arr.length];
            for (int i = 0; i < arr.length; i++) {
                b[i] = Integer.valueOf(arr[i]).byteValue();
            }
            return new String(b, 0, b.length, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static void hideListAnimation(final View view) {
        // Moves the view from its place down by its own height (0 to 1.0 of its height on the Y
        // axis) over 200ms.
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        view.startAnimation(animation);
        // Set after startAnimation; the animation starts on the next frame, so the end callback
        // still fires and sets the view to GONE.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
    }


    public static void showListAnimation(View view) {
        // Made visible first so the slide-up from one view-height below is drawn. The view stays
        // VISIBLE when the animation ends.
        view.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,TranslateAnimation.RELATIVE_TO_SELF, 1.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    public static void showPop(PopupWindow pop, View v_line, int pop_left, int pop_top_small) {
        // Before Android N, shows the popup as a drop-down anchored to v_line. From N on, it is
        // placed at an absolute screen y instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            pop.showAsDropDown(v_line, pop_left, pop_top_small);
        } else {
            int located[] = new int[2];
            v_line.getLocationOnScreen(located);
            // y is the anchor's top on screen plus its height plus the offset. For example, an
            // anchor at y=300 with height 100 and offset 10 places the popup at y=410; x is
            // pop_left as given.
            pop.showAtLocation(v_line, Gravity.NO_GRAVITY, pop_left, located[1] + v_line.getHeight() + pop_top_small);
        }
    }

    public static void displayImage(Context context, String strURI, ImageView imageView, int defaultPic, RequestListener<Drawable> requestListener) {
        // Passes the listener through, so the caller can react to load success or failure.
        ImageWorker.loadImageWithListener(context, strURI, imageView, defaultPic, requestListener);
    }

    public static String getToday() {
        // Formats with the device's default time zone and locale.
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");//当前日期转换为yyyy-MM-dd
        String nowDate = dateSdf.format(new Date());
        return nowDate;
    }

    public static String getTodayNew() {
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy/MM/dd");//当前日期转换为yyyy/MM/dd
        String nowDate = dateSdf.format(new Date());
        return nowDate;
    }

    public static void setFootHide(SyTextView footStatus, final ProgressBar bar, boolean isHide) {
        // Any exception while updating the footer, such as a null view, is printed and swallowed.
        try {
            if (isHide) {
                footStatus.setText(R.string.load_complete);
                bar.setVisibility(View.GONE);
            } else {
                footStatus.setText(R.string.loading);
                bar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cuts text to about nLength bytes as measured in GBK (one byte per ASCII char, two per
     * Chinese char) and appends strAppend only when the whole text is longer. A null text gives
     * "".
     */
    public static String substring(String szText, int nLength, String strAppend) throws Exception {
        if (szText == null) {
            return "";
        }
        char[] cc = szText.toCharArray();
        String i = "";
        int ilength = 0;
        // The loop stops once the count reaches nLength, so a two-byte char can push the result
        // one byte past the limit. For example, "你好abc" with nLength 3: after 你 the count is 2,
        // after 好 it is 4, so the result is "你好". Its full length of 7 bytes exceeds 3, so
        // strAppend follows.
        for (int j = 0; j < cc.length && nLength > ilength; j++) {
            ilength += String.valueOf(cc[j]).getBytes("GBK").length;
            i += cc[j];
        }
        if (szText.getBytes("GBK").length > nLength) {
            i += strAppend;
        }
        return i;
    }

    public static boolean getPostIsAgree(Context context) {
        // Defaults to false until setPostIsAgree stores true; nothing here sets it back.
        return SharedPreferenceUtils.getBoolean2(context, "post_is_agree", false);
    }

    public static void setPostIsAgree(Context context) {
        SharedPreferenceUtils.putBoolean(context, "post_is_agree", true);
    }

    public static void saveMaxMsgTime(Context context , String hxGroupId,String mamsgTime){
        LogUtils.e("ChatSP.saveMaxMsgTime="+ hxGroupId);
        // Each group has its own preference key, made of a fixed prefix plus the group id. A null
        // id becomes the text "null" in the key.
        SharedPreMsg.putString(context,"hxMaxTime" + hxGroupId, mamsgTime);
    }

    public static String getMaxMsgTime(Context context, String hxGroupId){
        LogUtils.e("ChatSP.getMaxMsgTime="+ hxGroupId);
        return SharedPreMsg.getString(context,"hxMaxTime" + hxGroupId);
    }

    public static void saveMinMsgSeq(Context context ,String hxGroupId, String minmsgSeq){
        LogUtils.e("ChatSP.saveMinMsgSeq="+ hxGroupId);
        SharedPreMsg.putString(context,"hxMinSeq" + hxGroupId, minmsgSeq);
    }

    public static String getMinMsgSeq(Context context, String hxGroupId){
        LogUtils.e("ChatSP.getMinMsgSeq="+ hxGroupId);
        return SharedPreMsg.getString(context,"hxMinSeq" + hxGroupId);
    }


    public static void saveMaxMsgSeq(Context context ,String hxGroupId, String maxmsgSeq){
        LogUtils.e("ChatSP.saveMaxMsgSeq="+ hxGroupId);
        SharedPreMsg.putString(context,"hxMaxSeq" + hxGroupId, maxmsgSeq);
    }
    public static String getMaxMsgSeq(Context context, String hxGroupId){
        LogUtils.e("ChatSP.getMaxMsgSeq="+ hxGroupId);
        return SharedPreMsg.getString(context,"hxMaxSeq" + hxGroupId);
    }

    public static boolean setFirstInChat(Context context,String hxGroupId){
        // Stores false, so the matching isFirstInChat returns false from then on. The putBoolean
        // result is returned.
        return SharedPreMsg.putBoolean(context, "isFirstInChat" + hxGroupId, false);
    }

    public static boolean isFirstInChat(Context context,String hxGroupId){
        // Defaults to true for a group that has never been marked.
        return SharedPreMsg.getBoolean(context,"isFirstInChat" + hxGroupId,true);

    }
    public static void setClearLocalMsg(Context context , String hxGroupId){
        LogUtils.e("ChatSP.setClearLocalMsg="+ hxGroupId);
        // Marks the group as cleared; nothing in this class sets it back to false.
        SharedPreMsg.putBoolean(context,"isClearLocalMsg" + hxGroupId,true);
    }
    public static boolean isClearLocalMsg(Context context , String hxGroupId){
        LogUtils.e("ChatSP.isClearLocalMsg="+ hxGroupId);
        return SharedPreMsg.getBoolean(context,"isClearLocalMsg" + hxGroupId,false);
    }

    /**
     * Asks the server to remind the merchant about an order, after the same network check as
     * addPostFavorites.
     */
    public static void remindBusinessman(final Context context, String orderId) {
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortToast(context, R.string.network_break);
            return;
        }
        HttpManager.send(new PostRemindBusinessmanRequest(orderId,
                new HttpResponse.Listener<ResponseDataModel>() {

                    @Override
                    public void onResponse(HttpResponse<ResponseDataModel> response) {
                        if (!response.isSuccess() || response == null) {
                            ToastUtils.showShortToast(context, R.string.network_weak);
                            return;
                        }
                        // Error code "0" shows the success string and "-2" shows the server's
                        // message. Any other code shows nothing.
                        if ("0".equals(response.result.getErrorCode())) {
                            ToastUtils.showToast(context, context.getResources().getString(R.string.yuehui_tixingsuccess));
                        } else if ("-2".equals(response.result.getErrorCode())) {
                            ToastUtils.showToast(context, response.result.getErrorMsg());
                        }
                    }
                }));
    }

    public static void runToMfbDownload(Context context) {
        // The context is cast to Activity for the dialog, so a non-Activity context throws
        // ClassCastException. The second button opens the download page in a browser.
        AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, context.getResources().getString(R.string.meifenbao_app_to_download_text), "取消", "去下载", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("http://openapi.installment.example/v1/device/down");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        }, false);
    }

    public static void runToMfbFenqi(Context context, String orderCode) {
        // If the target package is installed, opens its order screen by deep link; otherwise
        // offers the download dialog.
        boolean isInstallMfbApp = AppIsInstallUtils.isInstalled(context, "com.fenberex.mfb");
        if (isInstallMfbApp) {
            try {
                // The deep link path carries the current uid, the order code, a fixed "1" and a
                // fixed source tag, in that order.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app.fenberex.mfb://order/confirm/" + UserDataSource.getInstance().getUid() + "/" + orderCode + "/1" + "/so_young_app"));
                // NEW_TASK lets the link start from a non-Activity context; SINGLE_TOP reuses the
                // screen if it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                if (context != null) {
                    ToastUtils.showToast(context, "打开失败");
                }
                CrashReport.postCatchedException(e);
            }
        } else {
            runToMfbDownload(context);
        }
    }

    public static void runToMfbMain(Context context) {
        boolean isInstallMfbApp = AppIsInstallUtils.isInstalled(context, "com.fenberex.mfb");
        if (isInstallMfbApp) {
            try {
                // Same flow as runToMfbFenqi, but the deep link carries only the uid and the
                // source tag.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app.fenberex.mfb://splash/open/" + UserDataSource.getInstance().getUid() + "/" + "so_young_app"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                if (context != null) {
                    ToastUtils.showToast(context, "打开失败");
                }
                CrashReport.postCatchedException(e);
            }
        } else {
            runToMfbDownload(context);
        }
    }

    public static void notSupportDialog(Context context) {
        String strClause = context.getString(R.string.mfb_neice_text);
        // Wrapped in a SpannableString and turned back into plain text, so the dialog shows the
        // resource text with no spans. The context must be an Activity.
        SpannableString sbSafe = new SpannableString(strClause);
        AlertDialogCommonUtil.showOneButtonDialogMessage((Activity) context, sbSafe.toString(), context.getString(R.string.ok), null, false);
    }

    /**
     * Scales an image's size to fit a chat bubble and keeps the ratio. Portrait images are capped
     * at one third of the parent height; landscape and square ones at three fifths of the parent
     * width. A zero width or height returns the input size unchanged.
     */
    public static PointF getWxOneImgWh(int imgWidth, int imgHeight, int parentW, int parentH) {
        PointF pointF = new PointF(imgWidth, imgHeight);
        if (imgWidth != 0 && imgHeight != 0) {
            float w = imgWidth,h=imgHeight;
            float ratio = w/h;
            int maxHeight = parentH /3;
            // Integer division first: for parentW 1080 this is 216 * 3 = 648. With parentH 1920,
            // maxHeight is 640.
            int maxWidth = (parentW /5)*3;
            // For example, 600x1200: 1200 >= 640, so h = 640 and w = 640 * 0.5 = 320. For
            // 1200x600: 1200 > 648, so w = 648 and h = 648 / 2 = 324. Images under the caps keep
            // their own size.
            if(imgHeight >imgWidth){
                if(imgHeight >=maxHeight){
                    h=maxHeight;
                    w=h*ratio;
                }
            }else{
                if(imgWidth >maxWidth){
                    w=maxWidth;
                    h=w/ratio;
                }
            }
            pointF.x =w;
            pointF.y=h;
        }
        return pointF;
    }
    public static boolean isNetUrl(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("http://") || url.startsWith("https://");
        }
    }

    /**
     * The mini program prefix is checked before anything else. appType "1" appends from_action
     * with '?' or '&'. "2" treats url as a post id. "0" opens the URL as is, without from_action.
     * Any other appType does nothing. For "1" and "0", an app.fenberex scheme (matched
     * case-insensitively) opens through an ACTION_VIEW intent; any other scheme goes to the web
     * route. Exceptions such as a missing handler are only printed.
     */
    public static void redirect(Context context, String url, String appType, String from_action) {
        if (!TextUtils.isEmpty(url) && url.startsWith("app.fenberex://miniprogram?url=")) {
            WxTool.launchMiniProgram(url);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                // Trimmed before use, so surrounding spaces do not reach the parsed URI or the
                // post id.
                String appUrl = url.trim();
                // 0---web ,1---original app,2---in app
                if ("1".equals(appType)) {
                    String tempUrl = "";
                    // An existing query gets "&from_action=…" and a bare URL gets
                    // "?from_action=…". A null from_action is appended as the text "null".
                    if (appUrl.contains("?")) {
                        tempUrl = appUrl + "&from_action=" + from_action;
                    } else {
                        tempUrl = appUrl + "?from_action=" + from_action;
                    }
                    Map<String, String> postMap = new HashMap<>();
                    Uri uri = Uri.parse(tempUrl);
                    postMap.put("uri", uri.toString());
                    if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        postMap.put("topicType", "web页");
                        new Router("/app/web_common").build()
                                .withString("url",
                                        tempUrl).navigation(context);
                    }
                    // Substring checks run in this order, and the first match sets topicType; the
                    // value stays in this local map.
                    if (tempUrl.contains("app.fenberex://event?")) {
                        postMap.put("topicType", "活动页");
                    } else if (tempUrl.contains("app.fenberex://person?")) {
                        postMap.put("topicType", "个人页");
                    } else if (tempUrl.contains("app.fenberex://product?")) {
                        postMap.put("topicType", "产品页");
                    } else if (tempUrl.contains("app.fenberex://group?")) {
                        postMap.put("topicType", "美丽记录");
                    } else if (tempUrl.contains("app.fenberex://topic")) {
                        postMap.put("topicType", "特卖");
                    }
                } else if ("2".equals(appType)) {
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("bannerType", "帖子内容页");
                    // For type "2", the trimmed url is passed as the post id, and from_action goes
                    // along unchanged.
                    new Router("/app/beauty_content_new")
                            .build().withString("post_id", appUrl)
                            .withString("from_action", from_action).navigation(context);
                } else if ("0".equals(appType)) {
                    Uri uri = Uri.parse(appUrl);
                    if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                uri));
                    } else {
                        new Router("/app/web_common")
                                .build().withString("url",
                                appUrl).navigation(context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the scheme only for URLs on the configured domain suffix. A URL containing
     * "httpyes" is downgraded from https to http. Otherwise, when Constant.isNetworkEnabled is
     * true, http is upgraded to https. An empty or null input is returned as is.
     */
    public static String switchHttpsUrl(String oldUrl) {
        if (TextUtils.isEmpty(oldUrl)) {
            return oldUrl;
        } else {
            boolean isHttpUrl = oldUrl.startsWith("http://") && oldUrl.contains(".company.example");
            boolean isHttpsUrl = oldUrl.startsWith("https://") && oldUrl.contains(".company.example");
            if (oldUrl.contains("httpyes")) {
                // replaceFirst changes only the leading scheme, since the URL is known to start
                // with it.
                return isHttpsUrl ? oldUrl.replaceFirst("https://", "http://") : oldUrl;
            } else {
                return Constant.isNetworkEnabled && isHttpUrl ? oldUrl.replaceFirst("http://", "https://") : oldUrl;
            }
        }
    }

    public static void switchTagFragment(Context context, String filter, String filterName) {
        try {
            // Stores the filter in the shared statics before opening the community route, so that
            // screen can read the new values.
            BEAUTY_FILTER = TextUtils.isEmpty(filter) ? "1" : filter;
            BEAUTY_FILTER_NAME = filterName;
            // When called from the post content screen, that screen finishes first so the
            // community screen does not stack on top of it.
            if (context instanceof BeautyContentNewActivity) {
                ((Activity) context).finish();
            }
            new Router("/app/community").build().navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getMaxAndMin(int max, int min) {
        Random r = new Random();
        // Inclusive on both ends. For example, max 5 and min 3 give nextInt(3) + 3, one of 3, 4 or
        // 5. If max < min, the bound is not positive and nextInt throws IllegalArgumentException.
        return r.nextInt(max - min + 1) + min;
    }

    public static boolean getRandomBoolean() {
        return Math.random() < 0.5;
    }

    /**
     * Returns the width-to-height ratio of an image file, reading only its bounds, and 1 for an
     * empty path. Only a 90-degree EXIF rotation swaps the sides: a 4000x3000 photo with degree 90
     * gives 0.75, and 1.333… otherwise. Other rotations, such as 270, use the stored width and
     * height as they are.
     */
    public static double getBitmapWtoHResize(String file) {

        double dif = 1;

        if (TextUtils.isEmpty(file))
            return dif;
        int degree = ImageUtils.readPictureDegree(file);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: no pixel memory is allocated, only outWidth and outHeight are filled
        // in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);

        double widthRatio = options.outWidth;
        double heightRatio = options.outHeight;
        options.inJustDecodeBounds = false;

        if (degree == 90) {
            dif = heightRatio / widthRatio;
        } else {
            dif = widthRatio / heightRatio;
        }

        return dif;
    }

    /**
     * 判断是否有录音的权限
     */
    public static boolean isHasAudioPermission(Context context) {
        // Returns at once and does not wait for the dialog. The caller gets false and must stop.
        // The dialog's second button opens the system app management settings.
        boolean hasAudioPermission = PermissonUtils.isMicrophoneAvailable(context);
        if (!hasAudioPermission) {
            AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, "请在权限管理中打开麦克风权限", "不允许", "好", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }, false);

        }
        return hasAudioPermission;
    }

    /**
     * 判断是否有相机的权限
     */
    public static boolean isHasCameraPermission(Context context) {
        // Unlike the audio check, the camera check takes no context. The dialog still needs the
        // context to be an Activity.
        boolean hasCameraPermission = PermissonUtils.isCameraAvailable();
        if (!hasCameraPermission) {
            AlertDialogCommonUtil.showTwoButtonDialogText((Activity) context, "请在权限管理中打开相机权限", "不允许", "好", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }, false);
        }
        return hasCameraPermission;
    }

    /**
     * 返回第一个空格前的部分
     *
     * @return
     */
    public static String getTabUserZhiboDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String tempStr = str;

        // Splits on single spaces. For example, "ab cd" gives "ab", and text with no space is
        // returned whole. A leading space gives "" as the first part.
        String[] arrays = tempStr.split(" ");

        if (arrays != null && arrays.length > 0) {
            tempStr = arrays[0];
        }

        return tempStr;
    }

    /**
     * Joins the items with newlines and drops the newline after the last one. For example,
     * ["a","b"] gives "a\nb". An empty list reaches the loop and ends as "".
     */
    public static String list2String(List<String> cors) {
        if (cors == null || cors.size() < 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cors.size(); i++) {
            sb.append(cors.get(i));
            sb.append("\n");
        }
        // The last newline is always the one appended after the final item, so this removes only
        // that separator.
        int k = sb.lastIndexOf("\n");
        if (k != -1) {
            sb.delete(k, sb.length());
        }
        return sb.toString();
    }

    public static String list2String(List<String> cors, String splicing) {
        if (cors == null || cors.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cors.size(); i++) {
            sb.append(cors.get(i));
            sb.append(splicing);
        }
        // Removes the final separator. For example, ["a","b"] with "," gives "a,b". An empty
        // separator makes lastIndexOf return the length, so nothing is deleted.
        sb.delete(sb.lastIndexOf(splicing), sb.length());
        return sb.toString();
    }

    public static boolean isSimpleModel(Context context) {
        boolean isSimpleModel = FlagSpUtils.isWifiModel(context);
        // True only when the stored wifi-model flag is set and NetUtils reports network type 0.
        // Both values are read when this is called.
        if (isSimpleModel && NetUtils.defaultNetworkType == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void miscBoot() {
        // Sends the sign request; the listener is empty, so whatever the request stores for later
        // use is handled inside HttpSignRequest.
        HttpManager.send(new HttpSignRequest(new HttpResponse.Listener<MiscBootModel>() {

            @Override
            public void onResponse(HttpResponse<MiscBootModel> response) {
            }
        }));
    }

    public static byte[] getBytes(char[] chars) {
        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(chars.length);
        cb.put(chars);
        // flip sets the buffer to read back what was just put, so the encoder sees exactly these
        // chars.
        cb.flip();
        ByteBuffer bb = cs.encode(cb);
        // The encoder's backing array can be larger than the encoded bytes, so only position to
        // limit is copied. For example, "é" gives two bytes.
        return Arrays.copyOfRange(bb.array(), bb.position(), bb.limit());
    }

    public static boolean justCheckIsLogin() {
        // Same rule as getIsLogin (uid empty or "0" means signed out), with no context needed.
        if (TextUtils.isEmpty(UserDataSource.getInstance().getUid()) || "0".equalsIgnoreCase(UserDataSource.getInstance().getUid())) {
            return false;
        }
        return true;
    }

    public static boolean isTW886() {
        // Reads the flag from the current user, which is dereferenced without a null check.
        boolean isTw = UserDataSource.getInstance().getUser().isTW_886();
        return isTw;
    }

    public static boolean isTwUser() {
        // Returns false in every case.
        return false;
    }

    public static boolean isHasVideoFile(String path) {
        boolean src = false;
        // Treats Constant.sessionId as a directory and lists only its direct children. If it is
        // not a directory, listFiles returns null and the result is false.
        File file = new File(Constant.sessionId);
        File[] tempList = file.listFiles();
        if (tempList != null && tempList.length > 0) {

            for (int i = 0; i < tempList.length; i++) {
                // Exact string match on absolute paths; a relative or differently normalised path
                // for the same file does not match.
                if (tempList[i].getAbsolutePath().equals(path)) {
                    src = true;
                    return src;
                }
            }
        }
        return src;
    }

    public static void clearPostSaveVideo() {
        clearPostSaveVideo(Constant.sessionId);
    }

    public static void clearPostSaveVideo(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Skipped for an empty path; otherwise the path is deleted through FileUtils.
            FileUtils.deleteFile(new File(path));
        }
    }

    public static String getCompressVideoOutpath(String path) {
        // Ignores the path argument and always returns Constant.sessionId as text.
        return new StringBuffer().append(Constant.sessionId).toString();
    }

    public static String getPostVideoBiampPath(String path) {

        File file = new File(path);
        String filename = file.getName();
        // No separator is added between sessionId and the name, so sessionId must end with one.
        // For example, "/x/clip.mp4" gives sessionId + "clipbitmap_thumb.png". A file name with no
        // dot throws StringIndexOutOfBoundsException, since lastIndexOf returns -1.
        String outfilePath = new StringBuffer().append(Constant.sessionId)
                .append(filename.substring(0, filename.lastIndexOf("."))).append("bitmap_thumb").append(".png").toString();
        return outfilePath;
    }

    /**
     * Cached screen size in pixels. 0 means not measured yet, and the getters fill it on their
     * first call with a non-null Activity.
     */
    private static int width = 0;
    private static int height = 0;

    public static int getScreenWidth(Activity mContext) {
        // A null Activity returns the fixed fallback 480 without touching the cache.
        if (mContext == null)
            return 480;
        // Measured once and then reused; rotation does not refresh it unless setScreenWidth stores
        // a new value, or 0 to force a fresh measurement.
        if (width <= 0)
            width = SystemUtils.getDisplayWidth(mContext);
        return width;
    }

    /**
     * 取得屏幕高度
     */
    public static int getScreenHeight(Activity mContext) {
        // A null Activity returns the fixed fallback 800; the cache is untouched.
        if (mContext == null)
            return 800;
        if (height <= 0)
            height = SystemUtils.getDisplayHeight(mContext);
        return height;
    }

    public static void setScreenWidth(int w) {
        // Overrides the cached width that getScreenWidth returns; storing 0 or less makes the next
        // getScreenWidth call measure again.
        width = w;
    }

    /**
     * Same as setScreenWidth, for the cached height.
     */
    public static void setScreenHeight(int h) {
        height = h;
    }

    public static double getFeedVideoHeitgh(Context context) {
        // Fallback of 150dp in pixels, returned if anything below throws, including a
        // ClassCastException when the context is not an Activity.
        double dW = SystemUtils.dpToPx(context, 150);
        try {
            float scaleFeed = 1.8f;
            BigDecimal num = new BigDecimal(scaleFeed);
            // new BigDecimal(1.8f) is slightly below 1.8. Rounding half-up to one decimal brings
            // it back to exactly 1.8.
            double fScaleFeed = num.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Screen width less 30dp. For example, 1080px at density 3 gives 1080 - 90 = 990, so
            // the height is 990 / 1.8 = 550.0, rounded to one decimal.
            int h = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 30);
            dW = (float) h / fScaleFeed;
            BigDecimal result = new BigDecimal(dW);
            dW = result.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return dW;
    }

    public static double getVideoChannelVideoHeitgh(Context context) {
        double dW = SystemUtils.dpToPx(context, 150);
        try {
            // The float rounds to 1.8 at one decimal, so the ratio actually used is 1.8, not
            // 1.7857.
            float scaleFeed = 1.7857143f;
            BigDecimal num = new BigDecimal(scaleFeed);
            double fScaleFeed = num.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Uses the full screen width with no margin. For example, 1080px gives 1080 / 1.8 =
            // 600.0.
            int h = SystemUtils.getDisplayWidth((Activity) context);
            dW = (float) h / fScaleFeed;
            BigDecimal result = new BigDecimal(dW);
            dW = result.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return dW;
    }

}
