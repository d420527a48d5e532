/*
 * Declares the views and bindable variables of the diary rank layout: a pull-to-refresh grid, a
 * result view and a top bar, plus a listener and a view model. Setting the variables is left
 * abstract for a subclass, while the getters return the stored fields. Static inflate and bind
 * overloads go through DataBindingUtil with the activity_diary_rank layout and cast the result to
 * this type. When no component is passed, they use DataBindingUtil's default component.
 */
package com.selvarix.soyoungapp.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.pulltorefresh.PullToRefreshGridView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.common.ResultView;
import com.selvarix.soyoungapp.main.home.diary_rank.listener.DiaryBankListener;
import com.selvarix.soyoungapp.main.home.diary_rank.viewmodel.DiaryBankViewModel;

public abstract class ActivityDiaryRankBinding extends ViewDataBinding {
  @NonNull
  public final PullToRefreshGridView content;

  @NonNull
  public final ResultView resultView;

  @NonNull
  public final TopBar topBar;

  @Bindable
  protected DiaryBankListener mListener;

  @Bindable
  protected DiaryBankViewModel mModel;

  protected ActivityDiaryRankBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, PullToRefreshGridView content, ResultView resultView, TopBar topBar) {
    // _localFieldCount sizes the base class's table of observed fields; its value comes from the
    // concrete subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.resultView = resultView;
    this.topBar = topBar;
  }

  /**
   * Abstract, so the concrete subclass decides how a new listener is stored and rebound;
   * getListener only returns the stored field.
   */
  public abstract void setListener(@Nullable DiaryBankListener Listener);

  @Nullable
  public DiaryBankListener getListener() {
    return mListener;
  }

  public abstract void setModel(@Nullable DiaryBankViewModel Model);

  @Nullable
  public DiaryBankViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityDiaryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDiaryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, the root only supplies layout parameters; with true, the inflated
    // view is also added to it.
    return (ActivityDiaryRankBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_diary_rank, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiaryRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDiaryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return (ActivityDiaryRankBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_diary_rank, null, false, component);
  }

  public static ActivityDiaryRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDiaryRankBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from activity_diary_rank, for callers that inflated the layout
    // themselves.
    return (ActivityDiaryRankBinding)bind(component, view, R.layout.activity_diary_rank);
  }
}
