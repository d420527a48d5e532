/*
 * Looks up six required views in the source view by id and stores each, cast to its expected type,
 * into the matching field of LifeListActivity. unbind sets the same six fields back to null and
 * clears the stored target, so it may run only once.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.widget.TopBar;

public class LifeListActivity_ViewBinding implements Unbinder {
  private LifeListActivity target;

  @UiThread
  public LifeListActivity_ViewBinding(LifeListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor throw,
    // naming the field in the message, rather than leaving a null field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classics_footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tagsLl = Utils.findRequiredViewAsType(source, R.id.tags_ll, "field 'tagsLl'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeListActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the six fields set in the constructor; a field added to one list must also be
    // added to the other.
    target.topBar = null;
    target.tags = null;
    target.recyclerView = null;
    target.classicsFooter = null;
    target.refreshLayout = null;
    target.tagsLl = null;
  }
}
