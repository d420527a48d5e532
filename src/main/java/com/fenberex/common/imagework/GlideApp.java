/*
 * Static entry points that return GlideRequests for an Activity, FragmentActivity or Context by
 * casting what Glide.with gives back.
 */
package com.fenberex.common.imagework;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

@SuppressWarnings("unused")
public final class GlideApp{

  @NonNull
  public static GlideRequests with(@NonNull Activity activity)
  {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context)
  {
    return (GlideRequests) Glide.with(context);
  }

  /**
   * A FragmentActivity argument binds here, as the most specific overload.
   */
  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
}
