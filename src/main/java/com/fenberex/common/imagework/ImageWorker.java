/*
 * Wraps Glide in static helpers that load a URL, file or drawable resource into an ImageView or a
 * custom target, each with its own placeholder, crop, corner rounding or size. Every public helper
 * runs isContextInvalid first, either directly or through the helper it delegates to, so nothing
 * starts for a null context or a finishing Activity. Most helpers build one GlideRequest,
 * sometimes in two branches, cache on disk with DiskCacheStrategy.ALL, and end in a single into
 * call. Empty URLs are handled per helper: some return, some load their placeholder resource
 * instead, and others pass the URL to Glide.
 */
package com.fenberex.common.imagework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fenberex.common.R;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageWorker {

    public static final String TAG = "ImageWorker";

    /**
     * Any other context, such as an Application, passes. A non-finishing Activity also passes.
     */
    private static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return true;
        }
        return false;
    }

    public static void loadResourceImage(Context context, int resourceId, ImageView iv) {

        if (isContextInvalid(context)) {
            return;
        }
        // Clearing first cancels any request still bound to iv and releases its resource. Without
        // it, a slower earlier load could land on top of this one.
        GlideApp.with(context).clear(iv);
        GlideApp.with(context).asDrawable().load(resourceId).centerCrop()
                .placeholder(R.drawable.default_load_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void loadRoundedResourceImage(Context context, int resourceId, ImageView iv, int radius) {

        if (isContextInvalid(context)) {
            return;
        }
        // RoundedCornersTransformation(radius, 0) rounds all four corners by radius pixels with no
        // margin. dontAnimate shows the result without a fade from the placeholder.
        GlideApp.with(context).load(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.default_load_img)
                .transform(new RoundedCornersTransformation(radius, 0))
                .into(iv);
    }

    public static void clearImage(Context context, ImageView iv) {
        if (isContextInvalid(context)) {
            return;
        }
        // Cancels any pending load for iv and releases what Glide put into it. No new image is
        // requested.
        GlideApp.with(context).clear(iv);
    }


    public static void loadUrlImage(Context context, ImageView iv, String imgUrl) {
        if (isContextInvalid(context)) {
            return;
        }
        // An empty or null URL returns without touching iv, so whatever it already shows stays.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        GlideApp.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

    /**
     * 加载文件设置自定义大小,圆角图片
     */
    public static void loadFileRoundedImage(Context context, File file, ImageView iv, int w, int h, int roundingRadius) {
        if (isContextInvalid(context)) {
            return;
        }
        if (file == null) {
            return;
        }
        // override(w, h) makes Glide decode at w by h pixels instead of the view's measured size.
        // The corner radius is in pixels of that decoded image.
        GlideApp.with(context).load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.default_load_img)
                .transform(new RoundedCornersTransformation(roundingRadius, 0))
                .override(w, h)
                .into(iv);
    }

    /**
     * 加载文件设置自定义大小的 圆形或其他类型图片
     */
    public static void loadFileTransformedImage(Context context, File file, ImageView iv, Transformation transformation, int w, int h) {
        if (isContextInvalid(context)) {
            return;
        }
        if (file == null) {
            return;
        }
        final GlideRequest<Drawable> glideRequest;
        // A null transformation gives a plain center-cropped request. Otherwise
        // transform(transformation) is also called on the center-cropped request.
        if (transformation == null) {
            glideRequest = GlideApp.with(context)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();
        } else {
            glideRequest = GlideApp.with(context)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .transform(transformation);
        }
        // Both branches meet here, so the size override and the target are set once.
        glideRequest.override(w, h)
                .into(iv);
    }

    public static void loadImageSkipMemory(Context context, String imgUrl, ImageView iv) {
        if (isContextInvalid(context)) {
            return;
        }
        // skipMemoryCache(true) bypasses Glide's in-memory cache, so each call reads from disk or
        // the network. The disk cache is still written and read.
        GlideApp.with(context).load(imgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

    public static void loadGifOrRoundedImage(Context context, String path, ImageView iv, int radius) {
        if (isContextInvalid(context)) {
            return;
        }
        // An empty path sets the default drawable as the view's background, not its image source,
        // and starts no request.
        if (TextUtils.isEmpty(path)) {
            iv.setBackground(ContextCompat.getDrawable(context, R.drawable.default_load_img));
            return;
        }
        final GlideRequest<?> glideRequest;
        // Any path ending in the letters gif, with or without a dot, takes the Drawable branch, so
        // an animated GIF keeps animating. That branch sets no placeholder. Both branches apply
        // CenterCrop first and then round the corners of the cropped frame.
        if (path.endsWith("gif")) {
            glideRequest = GlideApp.with(context).asDrawable()
                    .load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(radius, 0));
        } else {
            glideRequest = GlideApp.with(context).load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_load_img)
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(radius, 0));
        }
        glideRequest.into(iv);
    }


    public static void loadSizedImage(Context context, String url, ImageView iv, int w, int h) {
        if (isContextInvalid(context)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // An empty URL starts nothing. Otherwise the image is decoded at w by h and shown
            // without a fade.
            GlideApp.with(context).load(url).dontAnimate().override(w, h)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        }
    }

    public static void loadCroppedRoundedImage(Context context, String url, ImageView iv, int resId, int roundingRadius, int margin) {
        if (isContextInvalid(context)) {
            return;
        }
        final GlideRequest<Drawable> glideRequest;
        // With a URL, resId is the placeholder. Without one, resId itself is loaded through the
        // same crop and rounding, so the view still shows a rounded image. margin is passed to
        // RoundedCornersTransformation as its inset.
        if (!TextUtils.isEmpty(url)) {
            glideRequest = GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(resId).centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, margin));
        } else {
            glideRequest = GlideApp.with(context).load(resId).placeholder(resId).centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, margin));
        }
        glideRequest.into(iv);
    }

    public static void loadImageWithListener(Context context, String url, ImageView iv, int resId, RequestListener<Drawable> listener) {
        if (isContextInvalid(context)) {
            return;
        }
        // The same resId is used as both placeholder and error image. If the listener's callback
        // returns true, Glide does not set the result on iv itself.
        GlideApp.with(context).load(url)
                .centerCrop()
                .placeholder(resId)
                .error(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener).into(iv);
    }

    public static void loadTransformedImage(Context context, String url, ImageView iv, Transformation transformation, int w, int h) {
        if (isContextInvalid(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final GlideRequest<Drawable> glideRequest;
        // Same branching as loadFileTransformedImage, but for a URL. An empty URL returns before
        // any request is built.
        if (transformation == null) {
            glideRequest = GlideApp.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        } else {
            glideRequest = GlideApp.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().transform(transformation);
        }
        glideRequest.override(w, h).into(iv);
    }

    public static void loadBitmapIntoSimpleTarget(Context context, String url, SimpleTarget<Bitmap> target) {
        if (isContextInvalid(context)) {
            return;
        }
        // There is no empty-URL check and no cache strategy here, so Glide's defaults apply. The
        // bitmap goes to the target's callbacks rather than to a view.
        GlideApp.with(context).asBitmap()
                .load(url).into(target);
    }

    /**
     * 一般下载返回的bitmap
     */
    public static void loadBitmapIntoTarget(Context context, String url, Target<Bitmap> target) {
        if (isContextInvalid(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideRequest<Bitmap> bitmapGlideRequest;
        // Anything not starting with http is loaded as a local File, relative paths included.
        // https URLs also start with http and take the network branch.
        if (!url.startsWith("http")) {//有些是http网络的
            bitmapGlideRequest = GlideApp.with(context).asBitmap().load(new File(url));
        } else {
            bitmapGlideRequest = GlideApp.with(context).asBitmap().load(url);
        }
        // With a Target instead of an ImageView, the placeholder reaches the target through its
        // load-started callback. The target decides whether to show it.
        bitmapGlideRequest.centerCrop().placeholder(R.drawable.default_load_img).into(target);
    }

    public static void loadBitmapImage(Context context, String url, ImageView iv) {
        if (isContextInvalid(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideApp.with(context).load(url)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void loadFitCenterRoundedImage(Context context, String url, ImageView iv, int roundingRadius) {
        if (isContextInvalid(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // FitCenter scales the whole image into the view's bounds without cropping, and only then
        // are the corners rounded. When the aspect ratios differ, the rounded corners sit on the
        // scaled image's edges, not the view's.
        GlideApp.with(context).load(url)
                .transforms(new FitCenter(), new RoundedCornersTransformation(roundingRadius, 0))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void loadPlaceholderRoundedImage(Context context, String url, ImageView iv, int resId, int roundingRadius) {
        if (isContextInvalid(context)) {
            return;
        }
        final GlideRequest<Drawable> glideRequest;
        // An empty URL loads resId itself with the same crop and rounding, so the view still gets
        // rounded corners. loadRoundedWithDefault relies on this with the default drawable.
        if (!TextUtils.isEmpty(url)) {
            glideRequest = GlideApp.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(resId)
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, 0));

        } else {
            glideRequest = GlideApp.with(context).load(resId)
                    .placeholder(resId)
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, 0));
        }
        glideRequest.into(iv);
    }

    //通过resize 然后 Roundcorner
    public static void loadResizedRoundedImage(Context context, String url, ImageView iv, int w, int h, int radius) {
        if (isContextInvalid(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideApp.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .placeholder(R.drawable.default_load_img)
                .transform(new RoundedCornersTransformation(radius, 0)).override(w, h).into(iv);
    }

    public static void loadImageWithPreClear(Context context, String url, ImageView iv) {
        if (isContextInvalid(context)) {
            return;
        }
        // Clearing before the new load cancels a request still pending for iv, such as the
        // previous URL of a reused list row.
        GlideApp.with(context).clear(iv);
        GlideApp.with(context).asDrawable()
                .load(url).centerCrop()
                .placeholder(R.drawable.default_load_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void loadImageWithDefault(Context context, String url, ImageView iv) {
        // The shared default drawable serves as both placeholder and error image.
        loadImageWithSize(context, url, iv, R.drawable.default_load_img);
    }

    public static void loadImageWithSize(Context context, String url, ImageView iv, int resId) {
        if (isContextInvalid(context)) {
            return;
        }
        final GlideRequest<Drawable> glideRequest;
        // A resId of 0 means no placeholder and no error image, so a failed load has nothing of
        // its own to show. Any other value is used for both. Either branch is center-cropped and
        // fully disk-cached.
        if (resId != 0) {
            glideRequest = GlideApp.with(context).load(url)
                    .centerCrop()
                    .placeholder(resId)
                    .error(resId);
        } else {
            glideRequest = GlideApp.with(context).load(url)
                    .centerCrop();
        }
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    /**
     * 作为RecyclerView Adapter中只设置最底部圆角的图片
     */
    public static void loadBottomRoundedCropImage(Context context, String url, ImageView iv, int resId, int roundingRadius) {
        if (isContextInvalid(context)) {
            return;
        }
        final GlideRequest<Drawable> glideRequest;
        // CornerType.BOTTOM rounds only the two bottom corners. An empty URL loads resId in the
        // same shape.
        if (!TextUtils.isEmpty(url)) {
            glideRequest = GlideApp.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(resId)
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.BOTTOM));
        } else {
            glideRequest = GlideApp.with(context).load(resId)
                    .placeholder(resId)
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.BOTTOM));
        }
        glideRequest.into(iv);
    }

    /**
     * @param resId 占位图片资源id
     */
    public static void loadImageResized(Context context, String imgUrl, ImageView iv, int resId) {
        if (isContextInvalid(context)) {
            return;
        }
        if (context == null) {
            return;
        }
        GlideRequest<Drawable> drawableGlideRequest;
        // Same resId rule as loadImageWithSize, but no crop is requested. Glide therefore picks
        // the fit from iv's scale type.
        if (resId != 0) {
            drawableGlideRequest = GlideApp.with(context).load(imgUrl)
                    .placeholder(resId)
                    .error(resId);
        } else {
            drawableGlideRequest = GlideApp.with(context).load(imgUrl);
        }
        drawableGlideRequest
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

    public static void loadCenterCroppedRounded(Context context, String url, ImageView iv, int resId, int roudingRadius) {
        if (isContextInvalid(context)) {
            return;
        }

        // Loads as a Bitmap, so an animated source shows one frame. An empty URL starts nothing.
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(context).asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .placeholder(resId)
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roudingRadius, 0))
                    .into(iv);
        }
    }

    /**
     * 裁成圆图片
     */
    public static void loadCircleImage(Context context, String imgUrl, ImageView iv) {
        if (isContextInvalid(context)) {
            return;
        }
        // CircleCrop cuts the largest centered circle out of the image. An empty URL starts
        // nothing, and no placeholder is set.
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideApp.with(context).load(imgUrl)
                    .centerCrop()
                    .transform(new CircleCrop())
                    .into(iv);
        }
    }

    public static void loadCircleImageWithPlaceholder(Context context, String imgUrl, ImageView iv, int drawable) {
        if (isContextInvalid(context)) {
            return;
        }
        // There is no empty-URL check, so Glide receives the URL as given. With a null URL, Glide
        // has no fallback or error image set here and shows the placeholder.
        GlideApp.with(context).load(imgUrl)
                .centerCrop()
                .placeholder(drawable)
                .transform(new CircleCrop())
                .into(iv);
    }

    public static void loadUserAvatar(Context context, String imgUrl, ImageView iv) {
        // Circular load with my_user_noral_bg as the placeholder.
        loadCircleImageWithPlaceholder(context, imgUrl, iv, R.drawable.my_user_noral_bg);
    }

    public static void loadUserAvatarSized(Context context, String imgUrl, ImageView iv, int size) {
        loadCircleImageWithPlaceholder(context, imgUrl, iv, size);
    }

    public static void loadBitmapCached(Context context, String url, ImageView iv) {
        if (isContextInvalid(context)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        }
    }

    public static void loadRoundedWithDefault(Context context, String url, ImageView iv, int radius) {
        // Rounded, center-cropped load with the shared default drawable as placeholder. The same
        // drawable is loaded itself when url is empty.
        loadPlaceholderRoundedImage(context, url, iv, R.drawable.default_load_img, radius);
    }

    public static void loadColorPlaceholderImage(Context context, String imgUrl, ImageView iv) {
        if (isContextInvalid(context)) {
            return;
        }
        GlideRequest<?> drawableGlideRequest;
        // imgUrl must not be null, because endsWith runs before any check. A gif suffix keeps the
        // Drawable type so an animated GIF plays, while other URLs decode to a still Bitmap. The
        // placeholder is a color resource, not a drawable.
        if (imgUrl.endsWith("gif")) {
            drawableGlideRequest = GlideApp.with(context).asDrawable();
        } else {
            drawableGlideRequest = GlideApp.with(context).asBitmap();
        }
        drawableGlideRequest.load(imgUrl).placeholder(R.color.color_F6F6F6).into(iv);
    }

    public static void loadRoundedDefaultImage(Context context, String url, ImageView iv, int roudingRadius) {
        // Delegates with the shared default drawable as placeholder. An empty URL still starts
        // nothing there.
        loadCenterCroppedRounded(context, url, iv, R.drawable.default_load_img, roudingRadius);
    }

    /**
     * 加载经GlideCircleTransform变换的圆形图片
     */
    public static void loadCircleTransformImage(Context context, String url, ImageView iv, int radius) {
        if (isContextInvalid(context)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // GlideCircleTransform receives the context, radius and the white parsed from
            // "#FFFFFF". The avatar background drawable stands in while loading.
            GlideApp.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.my_user_noral_bg)
                    .transform(new GlideCircleTransform(context, radius, Color.parseColor("#FFFFFF")))
                    .into(iv);
        }
    }

    /**
     * 作为RecyclerView  Adapter中只设置左边圆角的图片
     */
    public static void loadLeftRoundedImage(Context context, String url, ImageView iv, int roundingRadius) {
        if (isContextInvalid(context)) {
            return;
        }
        GlideRequest<Drawable> glideRequest;
        if (!TextUtils.isEmpty(url)) {
            // CornerType.LEFT rounds only the two left corners. With an empty URL, the default
            // drawable is loaded and shaped the same way.
            glideRequest = GlideApp.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_load_img)
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.LEFT));
        } else {
            glideRequest = GlideApp.with(context).load(R.drawable.default_load_img)
                    .placeholder(R.drawable.default_load_img)
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.LEFT));
        }
        glideRequest.into(iv);
    }

    /**
     * 作为RecyclerView  Adapter中只设置最右边圆角的图片
     */
    public static void loadRightRoundedImage(Context context, String url, ImageView iv, int roundingRadius) {
        if (isContextInvalid(context)) {
            return;
        }
        GlideRequest<Drawable> glideRequest;
        if (!TextUtils.isEmpty(url)) {
            // CornerType.RIGHT rounds only the two right corners. An empty URL again loads the
            // default drawable in that shape.
            glideRequest = GlideApp.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_load_img)
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.RIGHT));
        } else {
            glideRequest = GlideApp.with(context).load(R.drawable.default_load_img)
                    .placeholder(R.drawable.default_load_img)
                    .centerCrop()
                    .transforms(new CenterCrop(), new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.RIGHT));
        }
        glideRequest.into(iv);
    }

    /**
     * 作为RecyclerView和GridView Adapter只设置圆角图片
     */
    public static void loadRoundedCornerImage(Context context, String url, ImageView iv, int radius) {
        if (isContextInvalid(context)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // An empty URL starts nothing. dontAnimate skips the fade from the placeholder.
            GlideApp.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.drawable.default_load_img)
                    .transform(new RoundedCornersTransformation(radius, 0))
                    .into(iv);
        }
    }

    /**
     * 自定义大小，不带占位符
     */
    public static void loadAdaptiveSizeImage(Context context, String url, ImageView iv, int screenWidth) {
        if (isContextInvalid(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // This first request only decodes a Bitmap to read its natural size. The callback then
        // loads the same URL again at the adjusted size.
        GlideApp.with(context).asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        float h = resource.getHeight();
                        float w = resource.getWidth();
                        // 按屏幕宽度缩放图片尺寸
                        if (screenWidth < 1080) {
                            if (h > 58) {
                                h = h * (2f / 3);
                            }
                            if (w > 74) {
                                w = w * (2f / 3);
                            }
                        }
                        // Above 1350, a height of at most 87 or a width of at most 111 grows by
                        // four thirds. For example, 100x60 becomes 133x80 after the int cast.
                        // Widths from 1080 to 1350 keep the natural size.
                        if (screenWidth > 1350) {
                            if (h <= 87) {
                                h = h * (4f / 3);
                            }
                            if (w <= 111) {
                                w = w * (4f / 3);
                            }
                        }
                        // The second request decodes at the adjusted size and keeps only the
                        // transformed resource on disk (DiskCacheStrategy.RESOURCE).
                        GlideApp.with(context).asDrawable()
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .override((int) w, (int) h)
                                .into(iv);
                    }
                });
    }

    // ---------------------------------------------------------------- other names callers use

    /** The picture with the default placeholder, as {@link #loadImageWithDefault}. */
    public static void loadImage(Context context, String url, ImageView iv) {
        loadImageWithDefault(context, url, iv);
    }

    /** The picture with the given placeholder, as {@link #loadImageWithSize}. */
    public static void loadImage(Context context, String url, ImageView iv, int resId) {
        loadImageWithSize(context, url, iv, resId);
    }

    /** The picture at the given size, as {@link #loadSizedImage}. */
    public static void loadImage(Context context, String url, ImageView iv, int w, int h) {
        // Two ints after iv select this overload, which takes them as width and height. The
        // single-int overload above reads its int as a placeholder resId.
        loadSizedImage(context, url, iv, w, h);
    }

    /** The picture as a bitmap for the target, as {@link #loadBitmapIntoSimpleTarget}. */
    public static void loadImage(Context context, String url, SimpleTarget<Bitmap> target) {
        // A SimpleTarget instead of an ImageView selects this overload, which has no empty-URL
        // check.
        loadBitmapIntoSimpleTarget(context, url, target);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView iv, int resId) {
        // Same as the loadImage overload that takes one placeholder resId.
        loadImageWithSize(context, url, iv, resId);
    }

    public static void loadRadiusImage(Context context, String url, ImageView iv, int radius) {
        // loadRadiusImage and loadRoundImage both give the rounded, center-cropped load with the
        // default drawable.
        loadRoundedWithDefault(context, url, iv, radius);
    }

    public static void loadRoundImage(Context context, String url, ImageView iv, int radius) {
        loadRoundedWithDefault(context, url, iv, radius);
    }

    /** The picture sized for the screen width, as {@link #loadAdaptiveSizeImage}. */
    public static void loadImageWithWidth(Context context, String url, ImageView iv, int screenWidth) {
        loadAdaptiveSizeImage(context, url, iv, screenWidth);
    }
}
