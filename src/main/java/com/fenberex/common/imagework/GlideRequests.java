package com.fenberex.common.imagework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The unnamed overrides forward to the named load and as* methods, and those call super. A named
 * method that called this instead of super would recurse.
 */
@SuppressWarnings("unused")
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide,  @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * An uncast a(null) does not compile, because the Uri, File, Class, Integer and String
     * overloads all accept null.
     */
    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    @Override
    public RequestBuilder a(@Nullable Uri uri) {
        return loadDrawable(uri);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    @Override
    public RequestBuilder a(@Nullable File file) {
        return loadDrawableFile(file);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    @Override
    public RequestBuilder a(@NonNull Class resourceClass) {
        return asRequest(resourceClass);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    @Override
    public RequestBuilder a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadDrawableResource(resourceId);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    @Override
    public RequestBuilder a(@Nullable String string) {
        return loadDrawableString(string);
    }

    /**
     * Options that are not already a GlideOptions are copied into a new GlideOptions first. So
     * only GlideOptions instances reach super.a.
     */
    @Override
    protected void a(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.a(toSet);
        } else {
            super.a((new GlideOptions()).applyCopy(toSet));
        }

    }

    @SuppressWarnings("CheckResult")
    @NonNull
    @Override
    public RequestManager b(@NonNull RequestOptions toAdd) {
        return setDefaultOptions(toAdd);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawable(@Nullable Uri uri) {
        return (GlideRequest) super.a(uri);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawableFile(@Nullable File file) {
        return (GlideRequest) super.a(file);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawableResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest) super.a(resourceId);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadDrawableString(@Nullable String string) {
        return (GlideRequest) super.a(string);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    @Override
    public RequestBuilder c() {
        return asBitmapRequest();
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> asRequest(@NonNull Class<ResourceType> resourceClass) {
        // Fields a and b fill the Glide and Context parameters, and this manager fills the
        // RequestManager parameter.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    /**
     * The cast requires super.b to return a GlideRequests.
     */
    @NonNull
    public GlideRequests setDefaultOptions(@NonNull RequestOptions toAdd) {
        return (GlideRequests) super.b(toAdd);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    @Override
    public RequestBuilder d() {
        return asGifRequest();
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    @Override
    public RequestBuilder e() {
        return asDrawableRequest();
    }

    /**
     * This and the next two methods cast the results of super.c(), d() and e() to GlideRequest.
     * The c, d and e overrides above also reach them.
     */
    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> asBitmapRequest() {
        return (GlideRequest) super.c();
    }

    @NonNull
    @CheckResult
    public GlideRequest<GifDrawable> asGifRequest() {
        return (GlideRequest) super.d();
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> asDrawableRequest() {
        return (GlideRequest) super.e();
    }


}
