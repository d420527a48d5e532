package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fenberex.common.imagework.CommonGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Part of the app's generated Glide API (com.fenberex.common.imagework): hands Glide the app's
 * module and the factory that makes GlideApp.with(...) return GlideRequests.
 *
 * <p>Generated code, do not modify.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final CommonGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new CommonGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
