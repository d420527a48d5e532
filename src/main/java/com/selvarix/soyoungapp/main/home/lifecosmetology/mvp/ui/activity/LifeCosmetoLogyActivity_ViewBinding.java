/*
 * Connects the activity's title search view to its titleSearch field and sends clicks on it to
 * onViewClicked through a debouncing listener. unbind undoes both and may be called only once.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;

public class LifeCosmetoLogyActivity_ViewBinding implements Unbinder {
  private LifeCosmetoLogyActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View titleSearchView;

  @UiThread
  public LifeCosmetoLogyActivity_ViewBinding(final LifeCosmetoLogyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_search, "field 'titleSearch' and method 'onViewClicked'");
    target.titleSearch = Utils.castView(view, R.id.title_search, "field 'titleSearch'", SyTextView.class);
    titleSearchView = view;
    // The debouncing listener ignores rapid repeat clicks, so onViewClicked is not fired twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeCosmetoLogyActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSearch = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    titleSearchView.setOnClickListener(null);
    titleSearchView = null;
  }
}
