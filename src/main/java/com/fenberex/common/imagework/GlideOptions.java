package com.fenberex.common.imagework;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every method here returns a GlideOptions, so chained calls keep this type. The named methods
 * call super, and the a, b and d to n overrides call the named methods. A named method that called
 * this.a(...) instead of super.a(...) would re-enter its own override and recurse without end.
 */
@SuppressWarnings("unused")
public final class GlideOptions extends RequestOptions implements Cloneable{
  @CheckResult
  @NonNull
  public static GlideOptions transformOf(@NonNull Transformation<Bitmap> transformation) {
    // Starts from new default options plus one bitmap transformation.
    return (new GlideOptions()).transformCopy(transformation);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  public final GlideOptions copyOptions() {
    // The cast requires super.a() to return a GlideOptions at runtime; otherwise a
    // ClassCastException is thrown.
    return (GlideOptions) super.a();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.d();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  public final GlideOptions dontTransform() {
    return (GlideOptions) super.e();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.f();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  public final GlideOptions centerInside() {
    return (GlideOptions) super.g();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.h();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  public final GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.i();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  public final GlideOptions circleCrop() {
    return (GlideOptions) super.j();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  public final GlideOptions optionalCenterInside() {
    return (GlideOptions) super.k();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.l();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  public final GlideOptions lockOptions() {
    return (GlideOptions) super.m();
  }

  @NonNull
  public final GlideOptions unlockOptions() {
    return (GlideOptions) super.n();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @Override
  public RequestOptions a() {
    return copyOptions();
  }

  /**
   * The a overloads are chosen by static argument type. For example, a(1) binds to a(int), the
   * placeholder, while a(1f) binds here to the size multiplier.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions a(@FloatRange(from = 0.0D, to = 1.0D) float sizeMult) {
    return sizeMultiplierCopy(sizeMult);
  }

  /**
   * An int argument lands here, never on the float size multiplier.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions a(@DrawableRes int resourceId) {
    return placeholderCopy(resourceId);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions a(int width, int height) {
    return overrideCopy(width, height);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions a(@NonNull Priority priority) {
    return priorityCopy(priority);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public <T> RequestOptions a(@NonNull Option<T> option, @NonNull T value) {
    return setOptionCopy(option, value);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions a(@NonNull Transformation transformation) {
    return transformCopy(transformation);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions a(@NonNull DownsampleStrategy downsampleStrategy) {
    return downsampleCopy(downsampleStrategy);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions a(@NonNull RequestOptions options) {
    return applyCopy(options);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions a(boolean skipMemoryCache) {
    return skipMemoryCacheCopy(skipMemoryCache);
  }

  @SuppressWarnings("CheckResult")
  @SafeVarargs
  @NonNull
  @Override
  public final RequestOptions a(@NonNull Transformation... transformations) {
    return transformsCopy(transformations);
  }

  /**
   * b(int) sets the error drawable and b(boolean) sets cache-only retrieval. The argument type
   * alone decides which one runs.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions b(@DrawableRes int resourceId) {
    return errorCopy(resourceId);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions b(@NonNull Key signature) {
    return signatureCopy(signature);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions b(@NonNull DiskCacheStrategy strategy) {
    return diskCacheStrategyCopy(strategy);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions b(@NonNull Class resourceClass) {
    return resourceClassCopy(resourceClass);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions b(boolean onlyRetrieveFromCache) {
    return onlyRetrieveFromCacheCopy(onlyRetrieveFromCache);
  }

  /**
   * The 0 to 1 range is only an annotation. This method passes any float through to super.a.
   */
  @CheckResult
  @NonNull
  public final GlideOptions sizeMultiplierCopy(@FloatRange(from = 0.0D, to = 1.0D) float sizeMult) {
    return (GlideOptions) super.a(sizeMult);
  }

  @CheckResult
  @NonNull
  public final GlideOptions overrideCopy(int width, int height) {
    return (GlideOptions) super.a(width, height);
  }

  @CheckResult
  @NonNull
  public final GlideOptions priorityCopy(@NonNull Priority priority) {
    return (GlideOptions) super.a(priority);
  }

  @CheckResult
  @NonNull
  public final <T> GlideOptions setOptionCopy(@NonNull Option<T> option, @NonNull T value) {
    return (GlideOptions) super.a(option, value);
  }

  @CheckResult
  @NonNull
  public final GlideOptions downsampleCopy(@NonNull DownsampleStrategy downsampleStrategy) {
    return (GlideOptions) super.a(downsampleStrategy);
  }

  @CheckResult
  @NonNull
  public final GlideOptions applyCopy(@NonNull RequestOptions options) {
    return (GlideOptions) super.a(options);
  }

  /**
   * Every element must be a bitmap transformation. The result is cast back to GlideOptions.
   */
  @SafeVarargs
  @CheckResult
  @NonNull
  public final GlideOptions transformsCopy(@NonNull Transformation<Bitmap> ... transformations) {
    return (GlideOptions) super.a(transformations);
  }

  @CheckResult
  @NonNull
  public final GlideOptions placeholderCopy(@DrawableRes int resourceId) {
    return (GlideOptions) super.a(resourceId);
  }

  @CheckResult
  @NonNull
  public final GlideOptions signatureCopy(@NonNull Key signature) {
    return (GlideOptions) super.b(signature);
  }

  @CheckResult
  @NonNull
  public final GlideOptions transformCopy(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.a(transformation);
  }

  @CheckResult
  @NonNull
  public final GlideOptions diskCacheStrategyCopy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.b(strategy);
  }

  @CheckResult
  @NonNull
  public final GlideOptions resourceClassCopy(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.b(resourceClass);
  }

  @CheckResult
  @NonNull
  public final GlideOptions skipMemoryCacheCopy(boolean skipMemoryCache) {
    return (GlideOptions) super.a(skipMemoryCache);
  }

  /**
   * Declared to throw CloneNotSupportedException but never does; it always returns copyOptions().
   */
  @SuppressWarnings("CheckResult")
  @CheckResult
  @Override
  public Object clone() throws CloneNotSupportedException {
    return copyOptions();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public RequestOptions d() {
    return dontAnimate();
  }

  @CheckResult
  @NonNull
  public final GlideOptions errorCopy(@DrawableRes int resourceId) {
    return (GlideOptions) super.b(resourceId);
  }

  @CheckResult
  @NonNull
  public final GlideOptions onlyRetrieveFromCacheCopy(boolean onlyRetrieveFromCache) {
    return (GlideOptions) super.b(onlyRetrieveFromCache);
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public RequestOptions e() {
    return dontTransform();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public RequestOptions f() {
    return centerCrop();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public RequestOptions g() {
    return centerInside();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public RequestOptions h() {
    return fitCenter();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public RequestOptions i() {
    return optionalCenterCrop();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public RequestOptions j() {
    return circleCrop();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public RequestOptions k() {
    return optionalCenterInside();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  public RequestOptions l() {
    return optionalFitCenter();
  }

  /**
   * m and n forward to lockOptions and unlockOptions. Those return the superclass result cast to
   * GlideOptions.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions m() {
    return lockOptions();
  }

  @SuppressWarnings("CheckResult")
  @NonNull
  @Override
  public RequestOptions n() {
    return unlockOptions();
  }
}
