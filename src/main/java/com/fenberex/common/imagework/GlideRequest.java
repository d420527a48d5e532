/*
 * Request builder whose every option call keeps a GlideOptions in requestOptions and returns this
 * same GlideRequest for chaining. Each option method asks getMutableOptions() for the options it
 * may change; if those are GlideOptions it sets the option on them, otherwise it copies the
 * current options into a new GlideOptions first, and in both cases it stores the result back.
 * GlideRequests.as() creates these builders, and the remaining overrides only cast
 * RequestBuilder's results so chained calls such as load, listener and thumbnail stay typed as
 * GlideRequest.
 */
package com.fenberex.common.imagework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Contains all public methods from {@link RequestBuilder<TranscodeType>}, all options from
 * {@link RequestOptions} and all generated options from
 * {@link com.bumptech.glide.annotation.GlideOption} in annotated methods in
 * {@link com.bumptech.glide.annotation.GlideExtension} annotated classes.
 *
 * <p>Generated code, do not modify.
 *
 * @see RequestBuilder<TranscodeType>
 * @see RequestOptions
 */
@SuppressWarnings({
    "unused",
    "deprecation"
})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  // Copies model, options and other state from another builder under a new result class;
  // getDownloadOnlyRequest uses it to turn this request into a File request.
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  // GlideRequests.as() calls this to start a fresh request bound to a request manager and context.
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager ,transcodeClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // DOWNLOAD_ONLY_OPTIONS comes from RequestBuilder, and apply here already returns
    // GlideRequest<File> through the override below.
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * @see GlideOptions#sizeMultiplier
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> sizeMultiplier(float arg0) {
    // The instanceof test picks the path: GlideOptions can take the option directly, while any
    // other RequestOptions must first be copied into GlideOptions.
    if (getMutableOptions() instanceof GlideOptions) {
      // The result must be stored: auto-cloning options return a changed copy and leave the
      // receiver as it was, so dropping the return value would lose the setting.
      this.requestOptions = ((GlideOptions) getMutableOptions()).sizeMultiplier(arg0);
    } else {
      // A plain RequestOptions, e.g. one set through apply(), is copied into new GlideOptions;
      // after that, later option calls on this request take the branch above.
      this.requestOptions = new GlideOptions().apply(this.requestOptions).sizeMultiplier(arg0);
    }
    // Returning this lets settings pile up on one builder across chained calls.
    return this;
  }

  /**
   * @see GlideOptions#useUnlimitedSourceGeneratorsPool
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean arg0) {
    // With true, source loads may run on an unbounded cached thread pool instead of the regular
    // one.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).useUnlimitedSourceGeneratorsPool(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#useAnimationPool
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> useAnimationPool(boolean arg0) {
    // With true, frames of animated resources such as GIFs are decoded on the executor set aside
    // for animation.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).useAnimationPool(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).useAnimationPool(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#onlyRetrieveFromCache
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean arg0) {
    // A miss in both memory and disk cache then ends the load in failure, with no fetch from the
    // source.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).onlyRetrieveFromCache(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#diskCacheStrategy
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy arg0) {
    // Chooses what the disk cache keeps for this load, e.g. DiskCacheStrategy.NONE stores nothing.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).diskCacheStrategy(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#priority
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> priority(Priority arg0) {
    // Hint for ordering this load among other pending loads.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).priority(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).priority(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#placeholder
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(Drawable arg0) {
    // Shown in the target from the start until the load completes or fails.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).placeholder(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#placeholder
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(int arg0) {
    // Resource-id form of the placeholder.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).placeholder(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#fallback
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fallback(Drawable arg0) {
    // Shown instead of the error image when the model passed to load is null.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).fallback(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).fallback(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#fallback
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fallback(int arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).fallback(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).fallback(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#error
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(Drawable arg0) {
    // Shown on failure; error(RequestBuilder) further down instead starts a second request.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).error(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).error(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#error
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(int arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).error(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).error(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#theme
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> theme(Resources.Theme arg0) {
    // Theme for resolving the resource ids of placeholder, error and fallback.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).theme(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).theme(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#skipMemoryCache
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> skipMemoryCache(boolean arg0) {
    // With true this load bypasses the in-memory cache.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).skipMemoryCache(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).skipMemoryCache(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#override
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int arg0, int arg1) {
    // Width and height in pixels used instead of the target's measured size.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).override(arg0, arg1);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).override(arg0, arg1);
    }
    return this;
  }

  /**
   * @see GlideOptions#override
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int arg0) {
    // Single-value form, so override(64) asks for 64 by 64.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).override(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).override(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#signature
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> signature(Key arg0) {
    // Cached entries are stored under the key, so changing it forces fresh loads.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).signature(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).signature(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#decode
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> decode(Class<?> arg0) {
    // Only decoders producing the given class are used.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).decode(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).decode(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#encodeFormat
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat arg0) {
    // Compression format, such as PNG or JPEG, for bitmaps Glide encodes.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).encodeFormat(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).encodeFormat(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#encodeQuality
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> encodeQuality(int arg0) {
    // Compression quality from 0 to 100 for those encoded bitmaps.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).encodeQuality(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).encodeQuality(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#frame
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> frame(long arg0) {
    // Microsecond position of the frame to take from a video source.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).frame(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).frame(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#format
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> format(DecodeFormat arg0) {
    // Preferred decode config, e.g. PREFER_RGB_565 uses half the bytes per pixel of ARGB_8888.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).format(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).format(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#disallowHardwareConfig
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    // Keeps decoded bitmaps out of the hardware config so their pixels stay accessible.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).disallowHardwareConfig();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).disallowHardwareConfig();
    }
    return this;
  }

  /**
   * @see GlideOptions#downsample
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy arg0) {
    // Strategy for scaling the image down while decoding.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).downsample(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).downsample(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#timeout
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> timeout(int arg0) {
    // Time limit in milliseconds for the load.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).timeout(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).timeout(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#optionalCenterCrop
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // Center-crop applied only where the resource type supports it.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalCenterCrop();
    }
    return this;
  }

  /**
   * @see GlideOptions#centerCrop
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    // Scales to fill the target and trims what sticks out, keeping the middle.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).centerCrop();
    }
    return this;
  }

  /**
   * @see GlideOptions#optionalFitCenter
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalFitCenter() {
    // Fit-center applied only where the resource type supports it.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalFitCenter();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalFitCenter();
    }
    return this;
  }

  /**
   * @see GlideOptions#fitCenter
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fitCenter() {
    // Scales to fit within the target while keeping the aspect ratio.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).fitCenter();
    }
    return this;
  }

  /**
   * @see GlideOptions#optionalCenterInside
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterInside() {
    // Center-inside applied only where the resource type supports it.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterInside();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalCenterInside();
    }
    return this;
  }

  /**
   * @see GlideOptions#centerInside
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerInside() {
    // Shrinks to fit inside the target but never enlarges.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).centerInside();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).centerInside();
    }
    return this;
  }

  /**
   * @see GlideOptions#optionalCircleCrop
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    // Circle crop applied only where the resource type supports it.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalCircleCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalCircleCrop();
    }
    return this;
  }

  /**
   * @see GlideOptions#circleCrop
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> circleCrop() {
    // Glide's own circle crop; a GlideCircleTransform from this package can go to transform() for
    // a circle with a ring.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).circleCrop();
    }
    return this;
  }

  /**
   * @see GlideOptions#transform
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> arg0) {
    // Applies one bitmap transformation, such as a GlideCircleTransform.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).transform(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).transform(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#transforms
   */
  @SuppressWarnings({"unchecked", "varargs"})
  @SafeVarargs
  @NonNull
  @CheckResult
  public final GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... arg0) {
    // The method is final because Java allows @SafeVarargs only on methods that cannot be
    // overridden.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).transforms(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).transforms(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#optionalTransform
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> arg0) {
    // The transformation is skipped for resource types it cannot handle, rather than failing the
    // load.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalTransform(arg0);
    }
    return this;
  }

  /**
   * @see GlideOptions#dontTransform
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontTransform() {
    // Clears transformations, including any the target view's scale type would add.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).dontTransform();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).dontTransform();
    }
    return this;
  }

  /**
   * @see GlideOptions#dontAnimate
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontAnimate() {
    // Shows the result without a transition animation.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).dontAnimate();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).dontAnimate();
    }
    return this;
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
    // Overrides from here on only narrow the return type; the casts hold because RequestBuilder
    // returns this builder, or for clone a copy of the same class.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
    // Sets how the result appears in the target, e.g. a cross-fade.
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
    // listener() drops any earlier listeners, while addListener() below keeps them and adds one
    // more.
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
    // The given builder runs only if this request fails.
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
    // The thumbnail request runs alongside this one and is shown until the full result arrives.
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // Loads the same model at a fraction of the size, e.g. 0.25f gives a quarter-size thumbnail.
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Object o) {
    // Generic model; some typed overloads also set options, e.g. load(Bitmap) turns off disk
    // caching.
    return (GlideRequest<TranscodeType>) super.load(o);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    // A URL string is turned into a GlideUrl by Glide's model loaders and so fetched through the
    // OkHttp loader that CommonGlideModule registers.
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer id) {
    // Id of a raw or drawable resource.
    return (GlideRequest<TranscodeType>) super.load(id);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable byte[] bytes) {
    // Decodes straight from the given bytes.
    return (GlideRequest<TranscodeType>) super.load(bytes);
  }

  @Override
  @SafeVarargs
  @NonNull
  @CheckResult
  public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
    // The builders are tried as thumbnails in order, each used as a fallback for the ones after
    // it.
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    // A copy lets one configured request serve several targets without later changes leaking
    // between them.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
