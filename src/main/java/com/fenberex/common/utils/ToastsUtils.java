/*
 * Shows toasts from any thread by posting the work to the main looper, and keeps at most one toast
 * alive: each new toast cancels the previous one. Text comes from a CharSequence or from a string
 * resource resolved through Utils.getContext(). Static style fields set the text colour, position
 * and background. The sentinel 0xFEFFFFFF (for colours) or -1 (for the rest) means "not set", and
 * in that case the platform's look is kept.
 */
package com.fenberex.common.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastsUtils {

  /**
   * The toast now showing. The show path replaces it on the main thread, and cancelToast clears
   * it.
   */
  private static Toast toast;

  private static int gravity = -1;
  private static int xOffset = -1;
  private static int yOffset = -1;

  private static int backgroundColor = 0xFEFFFFFF;
  private static int backgroundRes = -1;

  private static int textColor = 0xFEFFFFFF;

  /**
   * Bound to the main looper, so the toast is built and shown on the UI thread even when the
   * caller is on a background thread.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void showToast(@NonNull CharSequence text) {
    showToastWithDuration(text, Toast.LENGTH_SHORT);
  }

  public static void showToastRes(@StringRes int resId) {
    showResToast(resId, Toast.LENGTH_SHORT);
  }

  public static void showLongToast(@NonNull CharSequence text) {
    showToastWithDuration(text, Toast.LENGTH_LONG);
  }

  public static void showLongToastRes(@StringRes int resId) {
    showResToast(resId, Toast.LENGTH_LONG);
  }

  /**
   * Does nothing when no toast is present. Clearing the field makes the next show start from a new
   * toast.
   */
  public static void cancelToast() {
    if (toast != null) {
      toast.cancel();
      toast = null;
    }
  }

  private static void showResToast(@StringRes int resId, int duration) {
    // The resource is turned into a String on the caller's thread, before the work is posted.
    showToastWithDuration(Utils.getContext().getResources().getText(resId).toString(), duration);
  }

  private static void showToastWithDuration(CharSequence text, int duration) {
    mainHandler.post(new Runnable() {
      @SuppressWarnings("deprecation")
      @Override
      public void run() {
        // Cancelling first makes rapid calls replace each other instead of queuing one after
        // another.
        cancelToast();
        toast = Toast.makeText(Utils.getContext(), text, duration);
        // Depends on the default toast view from makeText containing a TextView with id
        // android.R.id.message.
        TextView tvMsg = (TextView) toast.getView().findViewById(android.R.id.message);
        // The current colour is read before setTextAppearance resets it, so it can be put back
        // when no custom text colour is set.
        int color = tvMsg.getCurrentTextColor();
        TextViewCompat.setTextAppearance(tvMsg,android.R.style.TextAppearance);
        if (textColor != 0xFEFFFFFF) {
          tvMsg.setTextColor(textColor);
        } else {
          tvMsg.setTextColor(color);
        }
        // If any one of the three is set, setGravity receives all three, so an unset one passes -1
        // as its real value. For example, gravity CENTER with no offsets uses offsets of -1 and
        // -1.
        if (gravity != -1 || xOffset != -1 || yOffset != -1) {
          toast.setGravity(gravity, xOffset, yOffset);
        }
        applyToastStyle(tvMsg);
        toast.show();
      }
    });
  }

  /**
   * A background resource takes precedence over a background colour. The colour tints existing
   * drawables with SRC_IN, which keeps their shape. Only when neither view has a drawable does it
   * fall back to a flat colour.
   */
  private static void applyToastStyle(TextView msgText) {
    View toastView = toast.getView();
    if (backgroundRes != -1) {
      toastView.setBackgroundResource(backgroundRes);
      msgText.setBackgroundColor(Color.TRANSPARENT);
    } else {
      if (backgroundColor != 0xFEFFFFFF) {
        Drawable tvDrawable = toastView.getBackground();
        Drawable msgDrawable = msgText.getBackground();
        // When both views have a background, the outer one is tinted and the message's own
        // background is cleared, so only one coloured layer shows.
        if (tvDrawable != null && msgDrawable != null) {
          tvDrawable.setColorFilter(
              new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
          msgText.setBackgroundColor(Color.TRANSPARENT);
        } else if (tvDrawable != null) {
          tvDrawable.setColorFilter(
              new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
        } else if (msgDrawable != null) {
          msgDrawable.setColorFilter(
              new PorterDuffColorFilter(backgroundColor,PorterDuff.Mode.SRC_IN));
        } else {
          toastView.setBackgroundColor(backgroundColor);
        }
      }
    }
  }
}
