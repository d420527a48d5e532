/*
 * Declares the typed binding for the item_project_layout layout: a public final field for each
 * named view, plus the DetailInfo entity in mEntity, which a subclass sets through the abstract
 * setEntity. The constructor receives every view already located and stores it once. The static
 * inflate and bind overloads resolve to DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.item_project_layout, and use the default DataBindingComponent when none is supplied. No
 * binding logic lives here; code that uses it reads the view fields directly or calls setEntity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.DetailInfo;

public abstract class ItemProjectLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SyTextView anesthesia;
  @NonNull
  public final LinearLayout attention;
  @NonNull
  public final SyTextView btnHide;
  @NonNull
  public final LinearLayout btnHideLayout;
  @NonNull
  public final LinearLayout complexity;
  @NonNull
  public final SyTextView crowd;
  @NonNull
  public final SyTextView defect;
  @NonNull
  public final SyTextView duration;
  @NonNull
  public final SyTextView effect;
  @NonNull
  public final SyTextView effectDuration;
  @NonNull
  public final ImageView effectImage;
  @NonNull
  public final SyTextView hfsj;
  /**
   * Typed as a plain View, so only View methods such as setVisibility apply without a cast.
   */
  @NonNull
  public final View hideLine;
  @NonNull
  public final SyTextView hospitalization;
  @NonNull
  public final LinearLayout llEffect;
  @NonNull
  public final LinearLayout llHide;
  @NonNull
  public final LinearLayout llMethod;
  @NonNull
  public final LinearLayout llTab2;
  @NonNull
  public final SyTextView merit;
  @NonNull
  public final SyTextView method;
  @NonNull
  public final ImageView methodImage;
  @NonNull
  public final SyTextView methodType;
  @NonNull
  public final SyTextView notice;
  @NonNull
  public final SyTextView recover;
  @NonNull
  public final SyTextView recoverHide;
  @NonNull
  public final SyTextView risk;
  @NonNull
  public final LinearLayout security;
  @NonNull
  public final SyTextView stitchesDay;
  @NonNull
  public final SyTextView tag1Text;
  @NonNull
  public final LinearLayout tag2Text;
  @NonNull
  public final SyTextView treatmentTimes;
  @NonNull
  public final SyTextView tvTitle;
  @NonNull
  public final SyTextView tvTitleName;
  @NonNull
  public final LinearLayout vUserProfileRoot;
  @NonNull
  public final SyTextView xgcx;
  @NonNull
  public final SyTextView zlsd;

  /**
   * Null until setEntity stores a DetailInfo; getEntity returns it unchanged.
   */
  @Bindable
  protected DetailInfo mEntity;

  /**
   * Arguments are positional and must follow this exact order. Many of them share the type
   * SyTextView, so two swapped arguments still compile but leave fields pointing at the wrong
   * views.
   */
  protected ItemProjectLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SyTextView anesthesia, LinearLayout attention, SyTextView btnHide,
      LinearLayout btnHideLayout, LinearLayout complexity, SyTextView crowd, SyTextView defect,
      SyTextView duration, SyTextView effect, SyTextView effectDuration, ImageView effectImage,
      SyTextView hfsj, View hideLine, SyTextView hospitalization, LinearLayout llEffect,
      LinearLayout llHide, LinearLayout llMethod, LinearLayout llTab2, SyTextView merit,
      SyTextView method, ImageView methodImage, SyTextView methodType, SyTextView notice,
      SyTextView recover, SyTextView recoverHide, SyTextView risk, LinearLayout security,
      SyTextView stitchesDay, SyTextView tag1Text, LinearLayout tag2Text,
      SyTextView treatmentTimes, SyTextView tvTitle, SyTextView tvTitleName,
      LinearLayout vUserProfileRoot, SyTextView xgcx, SyTextView zlsd) {
    // The base constructor runs first, so the view fields are still unset while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.anesthesia = anesthesia;
    this.attention = attention;
    this.btnHide = btnHide;
    this.btnHideLayout = btnHideLayout;
    this.complexity = complexity;
    this.crowd = crowd;
    this.defect = defect;
    this.duration = duration;
    this.effect = effect;
    this.effectDuration = effectDuration;
    this.effectImage = effectImage;
    this.hfsj = hfsj;
    this.hideLine = hideLine;
    this.hospitalization = hospitalization;
    this.llEffect = llEffect;
    this.llHide = llHide;
    this.llMethod = llMethod;
    this.llTab2 = llTab2;
    this.merit = merit;
    this.method = method;
    this.methodImage = methodImage;
    this.methodType = methodType;
    this.notice = notice;
    this.recover = recover;
    this.recoverHide = recoverHide;
    this.risk = risk;
    this.security = security;
    this.stitchesDay = stitchesDay;
    this.tag1Text = tag1Text;
    this.tag2Text = tag2Text;
    this.treatmentTimes = treatmentTimes;
    this.tvTitle = tvTitle;
    this.tvTitleName = tvTitleName;
    this.vUserProfileRoot = vUserProfileRoot;
    this.xgcx = xgcx;
    this.zlsd = zlsd;
  }

  /**
   * Left abstract: the implementing class decides how storing the entity updates mEntity and the
   * views.
   */
  public abstract void setEntity(@Nullable DetailInfo entity);

  @Nullable
  public DetailInfo getEntity() {
    return mEntity;
  }

  /**
   * Fills in DataBindingUtil.getDefaultComponent() and defers to the four-argument form.
   */
  public static ItemProjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemProjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemProjectLayoutBinding>inflate(inflater, R.layout.item_project_layout, root, attachToRoot, bindingComponent);
  }

  public static ItemProjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemProjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflating with a null parent and attachToRoot false gives the root view no parent; the
    // caller has to add it to a container.
    return DataBindingUtil.<ItemProjectLayoutBinding>inflate(inflater, R.layout.item_project_layout, null, false, bindingComponent);
  }

  public static ItemProjectLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_project_layout instead of inflating a new one; the
   * cast depends on that layout id selecting this binding type.
   */
  public static ItemProjectLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemProjectLayoutBinding)bind(bindingComponent, view, R.layout.item_project_layout);
  }
}
