/*
 * RequestOptions subclass whose static factories and overrides all yield GlideOptions, so chained
 * option calls keep this type. Most factories build a fresh instance and set one option on it. The
 * six transform and animation factories instead build one instance on first call, make it
 * auto-cloning and hand that same object back afterwards. Each instance override calls
 * RequestOptions and casts the result, which is either this object or a clone of it, so the cast
 * holds.
 */
package com.fenberex.common.imagework;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Automatically generated from {@link com.bumptech.glide.annotation.GlideExtension} annotated classes.
 *
 * @see RequestOptions
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Holds the fitCenterTransform() result; this field and the five below stay null until their
   * factory first runs, then keep one shared instance for the life of the class.
   */
  private static GlideOptions fitCenterTransform0;

  private static GlideOptions centerInsideTransform0;

  private static GlideOptions centerCropTransform0;

  private static GlideOptions circleCropTransform0;

  private static GlideOptions noTransformation0;

  private static GlideOptions noAnimation0;

  /**
   * @see RequestOptions#sizeMultiplierOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions sizeMultiplierOf(float arg0) {
    // A fresh instance per call, so the caller owns it and may keep configuring it; the multiplier
    // must lie from 0 to 1, e.g. 0.5f loads at half the target size.
    return new GlideOptions().sizeMultiplier(arg0);
  }

  /**
   * @see RequestOptions#diskCacheStrategyOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy arg0) {
    return new GlideOptions().diskCacheStrategy(arg0);
  }

  /**
   * @see RequestOptions#priorityOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions priorityOf(Priority arg0) {
    return new GlideOptions().priority(arg0);
  }

  /**
   * @see RequestOptions#placeholderOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions placeholderOf(Drawable arg0) {
    // The Drawable is shown in the target while the load is still running.
    return new GlideOptions().placeholder(arg0);
  }

  /**
   * @see RequestOptions#placeholderOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions placeholderOf(int arg0) {
    // The placeholder is given here as a drawable resource id instead of a Drawable.
    return new GlideOptions().placeholder(arg0);
  }

  /**
   * @see RequestOptions#errorOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions errorOf(Drawable arg0) {
    return new GlideOptions().error(arg0);
  }

  /**
   * @see RequestOptions#errorOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions errorOf(int arg0) {
    // The error image is given as a resource id and shown when the load fails.
    return new GlideOptions().error(arg0);
  }

  /**
   * @see RequestOptions#skipMemoryCacheOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions skipMemoryCacheOf(boolean arg0) {
    // With true the request neither reads from nor writes to the in-memory cache.
    return new GlideOptions().skipMemoryCache(arg0);
  }

  /**
   * @see RequestOptions#overrideOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions overrideOf(int arg0, int arg1) {
    // Width arg0 and height arg1 in pixels replace the target view's size for this load.
    return new GlideOptions().override(arg0, arg1);
  }

  /**
   * @see RequestOptions#overrideOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions overrideOf(int arg0) {
    // One value for both sides, so overrideOf(100) equals overrideOf(100, 100).
    return new GlideOptions().override(arg0);
  }

  /**
   * @see RequestOptions#signatureOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions signatureOf(Key arg0) {
    // The key becomes part of the cache keys, so passing a different key makes earlier cached
    // results miss.
    return new GlideOptions().signature(arg0);
  }

  /**
   * @see RequestOptions#fitCenterTransform()
   */
  @CheckResult
  @NonNull
  public static GlideOptions fitCenterTransform() {
    // The first call creates the shared fit-center instance; every later call returns that same
    // object.
    if (GlideOptions.fitCenterTransform0 == null) {
      // autoClone() locks the instance and makes any later option call on it return a changed
      // copy, so a caller tweaking the shared object cannot alter it for others.
      GlideOptions.fitCenterTransform0 =
          new GlideOptions().fitCenter().autoClone();
    }
    return GlideOptions.fitCenterTransform0;
  }

  /**
   * @see RequestOptions#centerInsideTransform()
   */
  @CheckResult
  @NonNull
  public static GlideOptions centerInsideTransform() {
    if (GlideOptions.centerInsideTransform0 == null) {
      // Center-inside scales down to fit within the target but never scales up.
      GlideOptions.centerInsideTransform0 =
          new GlideOptions().centerInside().autoClone();
    }
    return GlideOptions.centerInsideTransform0;
  }

  /**
   * @see RequestOptions#centerCropTransform()
   */
  @CheckResult
  @NonNull
  public static GlideOptions centerCropTransform() {
    if (GlideOptions.centerCropTransform0 == null) {
      // Center-crop fills the target and trims whatever overflows, keeping the middle.
      GlideOptions.centerCropTransform0 =
          new GlideOptions().centerCrop().autoClone();
    }
    return GlideOptions.centerCropTransform0;
  }

  /**
   * @see RequestOptions#circleCropTransform()
   */
  @CheckResult
  @NonNull
  public static GlideOptions circleCropTransform() {
    if (GlideOptions.circleCropTransform0 == null) {
      GlideOptions.circleCropTransform0 =
          new GlideOptions().circleCrop().autoClone();
    }
    return GlideOptions.circleCropTransform0;
  }

  /**
   * @see RequestOptions#bitmapTransform
   */
  @CheckResult
  @NonNull
  public static GlideOptions bitmapTransform(Transformation<Bitmap> arg0) {
    // Not cached, since each call carries its own transformation.
    return new GlideOptions().transform(arg0);
  }

  /**
   * @see RequestOptions#noTransformation()
   */
  @CheckResult
  @NonNull
  public static GlideOptions noTransformation() {
    if (GlideOptions.noTransformation0 == null) {
      // Shared instance that turns off any transformation, including ones a view's scale type
      // would add.
      GlideOptions.noTransformation0 =
          new GlideOptions().dontTransform().autoClone();
    }
    return GlideOptions.noTransformation0;
  }

  /**
   * @see RequestOptions#decodeTypeOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions decodeTypeOf(Class<?> arg0) {
    // Restricts decoding to resources of the given class.
    return new GlideOptions().decode(arg0);
  }

  /**
   * @see RequestOptions#formatOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions formatOf(DecodeFormat arg0) {
    return new GlideOptions().format(arg0);
  }

  /**
   * @see RequestOptions#frameOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions frameOf(long arg0) {
    // The frame time is in microseconds and applies when the source is a video.
    return new GlideOptions().frame(arg0);
  }

  /**
   * @see RequestOptions#downsampleOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions downsampleOf(DownsampleStrategy arg0) {
    return new GlideOptions().downsample(arg0);
  }

  /**
   * @see RequestOptions#timeoutOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions timeoutOf(int arg0) {
    return new GlideOptions().timeout(arg0);
  }

  /**
   * @see RequestOptions#encodeQualityOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions encodeQualityOf(int arg0) {
    // Quality from 0 to 100 used when bitmaps are compressed, e.g. for the disk cache.
    return new GlideOptions().encodeQuality(arg0);
  }

  /**
   * @see RequestOptions#encodeFormatOf
   */
  @CheckResult
  @NonNull
  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat arg0) {
    return new GlideOptions().encodeFormat(arg0);
  }

  /**
   * @see RequestOptions#noAnimation()
   */
  @CheckResult
  @NonNull
  public static GlideOptions noAnimation() {
    if (GlideOptions.noAnimation0 == null) {
      // Shared instance that shows results without a transition animation.
      GlideOptions.noAnimation0 =
          new GlideOptions().dontAnimate().autoClone();
    }
    return GlideOptions.noAnimation0;
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions sizeMultiplier(float arg0) {
    // Narrowing the return type lets a chain such as sizeMultiplier(0.5f).centerCrop() stay typed
    // as GlideOptions.
    return (GlideOptions) super.sizeMultiplier(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean arg0) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions useAnimationPool(boolean arg0) {
    return (GlideOptions) super.useAnimationPool(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions onlyRetrieveFromCache(boolean arg0) {
    // With true the load fails instead of fetching when nothing is cached.
    return (GlideOptions) super.onlyRetrieveFromCache(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions diskCacheStrategy(DiskCacheStrategy arg0) {
    return (GlideOptions) super.diskCacheStrategy(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions priority(Priority arg0) {
    return (GlideOptions) super.priority(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions placeholder(Drawable arg0) {
    return (GlideOptions) super.placeholder(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions placeholder(int arg0) {
    return (GlideOptions) super.placeholder(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions fallback(Drawable arg0) {
    // The fallback is shown when the model given to load is null, whereas error covers failed
    // loads.
    return (GlideOptions) super.fallback(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions fallback(int arg0) {
    return (GlideOptions) super.fallback(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions error(Drawable arg0) {
    return (GlideOptions) super.error(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions error(int arg0) {
    return (GlideOptions) super.error(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions theme(Resources.Theme arg0) {
    // Theme used when resolving resource ids for placeholder, error and fallback images.
    return (GlideOptions) super.theme(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions skipMemoryCache(boolean arg0) {
    return (GlideOptions) super.skipMemoryCache(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions override(int arg0, int arg1) {
    return (GlideOptions) super.override(arg0, arg1);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions override(int arg0) {
    return (GlideOptions) super.override(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions signature(Key arg0) {
    return (GlideOptions) super.signature(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions decode(Class<?> arg0) {
    return (GlideOptions) super.decode(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions encodeFormat(Bitmap.CompressFormat arg0) {
    return (GlideOptions) super.encodeFormat(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions encodeQuality(int arg0) {
    return (GlideOptions) super.encodeQuality(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions frame(long arg0) {
    return (GlideOptions) super.frame(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions format(DecodeFormat arg0) {
    return (GlideOptions) super.format(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions disallowHardwareConfig() {
    // Keeps decoded bitmaps out of Bitmap.Config.HARDWARE.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions downsample(DownsampleStrategy arg0) {
    return (GlideOptions) super.downsample(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions timeout(int arg0) {
    return (GlideOptions) super.timeout(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalCenterCrop() {
    // Optional variants apply the transformation only to resource types that support it and skip
    // the rest instead of failing.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions transform(Transformation<Bitmap> arg0) {
    return (GlideOptions) super.transform(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  @SafeVarargs
  public final GlideOptions transforms(Transformation<Bitmap>... arg0) {
    // The transformations run in the order given, each on the output of the one before.
    return (GlideOptions) super.transforms(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalTransform(Transformation<Bitmap> arg0) {
    return (GlideOptions) super.optionalTransform(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions apply(@NonNull RequestOptions arg0) {
    // Settings made on arg0 are copied in and win over the same settings here.
    return (GlideOptions) super.apply(arg0);
  }

  @Override
  @CheckResult
  public final GlideOptions clone() {
    // RequestOptions copies through Object.clone, so the copy keeps the GlideOptions class and
    // comes back unlocked.
    return (GlideOptions) super.clone();
  }

  @Override
  @NonNull
  public final GlideOptions lock() {
    // Once locked, option calls throw instead of changing the instance; clone() gives an editable
    // copy.
    return (GlideOptions) super.lock();
  }

  @Override
  @NonNull
  public final GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }
}
