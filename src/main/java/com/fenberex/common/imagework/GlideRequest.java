package com.fenberex.common.imagework;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Option setters such as placeholder, priority and transform change this request in place and
 * return this. The load, listener and thumbnail methods instead return super's result, cast to
 * GlideRequest.
 */
@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

  GlideRequest(@NonNull Glide glide,  @NonNull RequestManager requestManager,
               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Passing an int literal to a(...) widens it to this float overload rather than boxing it for
   * a(Integer). So a(5) sets a thumbnail multiplier of 5f; use loadResource for resource ids.
   */
  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder a(float sizeMult) {
    return thumbnailMultiplier(sizeMult);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder a(@Nullable Uri uri) {
    return loadUri(uri);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder a(@NonNull TransitionOptions transitionOptions) {
    return transitionOptions(transitionOptions);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder a(@Nullable RequestListener listener) {
    return listenerOnly(listener);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder a(@NonNull RequestOptions requestOptions) {
    return applyOptions(requestOptions);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder a(@Nullable File file) {
    return loadFile(file);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder a(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return loadResource(resourceId);
  }

  /**
   * Reached only when the argument's static type is Object. A String held in an Object variable
   * comes here, not to loadString. An uncast a(null) does not compile because several reference
   * overloads fit.
   */
  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder a(@Nullable Object model) {
    return loadObject(model);
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder a(@Nullable String string) {
    return loadString(string);
  }

  /**
   * Every option setter follows this pattern. If this.a() is already a GlideOptions it is reused;
   * otherwise field b is copied into a new GlideOptions. Either way, field b ends up holding a
   * GlideOptions, and the request changes even if the return value is dropped.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.placeholderCopy(resourceId);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.priorityCopy(priority);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.transformCopy(transformation);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.diskCacheStrategyCopy(strategy);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap> ... transformations) {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.transformsCopy(transformations);
    return this;
  }

  /**
   * Both b() and clone() copy through copyRequest.
   */
  @SuppressWarnings("CheckResult")
  @CheckResult
  @Override
  public RequestBuilder b() {
    return copyRequest();
  }

  @SuppressWarnings("CheckResult")
  @CheckResult
  @NonNull
  @Override
  public RequestBuilder b(@Nullable RequestListener targetListener) {
    return thumbnailListenerOnly(targetListener);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> thumbnailMultiplier(float thumbSizeMultiplier) {
    return (GlideRequest) super.a(thumbSizeMultiplier);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.errorCopy(resourceId);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
    return (GlideRequest) super.a(uri);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transitionOptions(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest) super.a(transitionOptions);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> applyOptions(@NonNull RequestOptions requestOptions) {
    return (GlideRequest) super.a(requestOptions);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadFile(@Nullable File file) {
    return (GlideRequest) super.a(file);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest) super.a(resourceId);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadObject(@Nullable Object model) {
    return (GlideRequest) super.a(model);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> loadString(@Nullable String string) {
    return (GlideRequest) super.a(string);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> listenerOnly(@Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest) super.a(requestListener);
  }

  /**
   * Declared to throw CloneNotSupportedException but never does.
   */
  @SuppressWarnings("CheckResult")
  @CheckResult
  @Override
  public Object clone() throws CloneNotSupportedException {
    return copyRequest();
  }

  /**
   * Always yields a File-typed request.
   */
  @SuppressWarnings("CheckResult")
  @NonNull
  @CheckResult
  @Override
  protected RequestBuilder d() {
    return downloadOnlyRequest();
  }

  /**
   * Despite its name, this overrideCopy modifies this request, unlike GlideOptions.overrideCopy,
   * which only returns a result.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> overrideCopy(int width, int height) {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.overrideCopy(width, height);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> thumbnailListenerOnly(@Nullable RequestListener<TranscodeType> targetListener) {
    return (GlideRequest) super.b(targetListener);
  }

  /**
   * Builds a File-typed request from this one, then applies field a to it.
   */
  @CheckResult
  @NonNull
  protected GlideRequest<File> downloadOnlyRequest() {
    return new GlideRequest<>(File.class, this).applyOptions(a);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontAnimate() {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.dontAnimate();
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerCrop() {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.centerCrop();
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.fitCenter();
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> circleCrop() {
    GlideOptions options = this.a() instanceof GlideOptions ? (GlideOptions) this.a() : (new GlideOptions()).applyCopy(this.b);
    this.b = options.circleCrop();
    return this;
  }

  /**
   * The cast requires super.b() to return a GlideRequest.
   */
  @SuppressWarnings("CheckResult")
  @CheckResult
  public GlideRequest<TranscodeType> copyRequest() {
    return (GlideRequest) super.b();
  }
}
