/*
 * Holds typed, final references to the views of the item_settings_rta layout and offers static
 * entry points that either inflate that layout or attach to a view that is already inflated. A
 * subclass finds the views and passes them up through the protected constructor, so the fields
 * never change for the life of the binding. Each inflate and bind overload without a component
 * argument fills in DataBindingUtil.getDefaultComponent() and forwards to the overload that takes
 * one. That leaves a single call into ViewDataBinding for each kind of entry.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public abstract class ItemSettingsRtaBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivShown;

  @NonNull
  public final TextView tvAdditionalInfo;

  @NonNull
  public final TextView tvCountries;

  @NonNull
  public final TextView tvCpm;

  @NonNull
  public final TextView tvPlacement;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final Guideline vipGuide;

  /**
   * The subclass supplies the views in exactly this parameter order, so changing the order here
   * means changing the matching casts in the subclass as well.
   */
  protected ItemSettingsRtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView ivShown, TextView tvAdditionalInfo,
      TextView tvCountries, TextView tvCpm, TextView tvPlacement, TextView tvProvider,
      TextView tvVip, Guideline vipGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivShown = ivShown;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.tvCountries = tvCountries;
    this.tvCpm = tvCpm;
    this.tvPlacement = tvPlacement;
    this.tvProvider = tvProvider;
    this.tvVip = tvVip;
    this.vipGuide = vipGuide;
  }

  @NonNull
  public static ItemSettingsRtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters and the caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSettingsRtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingsRtaBinding>inflateInternal(inflater, R.layout.item_settings_rta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingsRtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSettingsRtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new view has no parent and gets no layout parameters
    // from any container.
    return ViewDataBinding.<ItemSettingsRtaBinding>inflateInternal(inflater, R.layout.item_settings_rta, null, false, component);
  }

  public static ItemSettingsRtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSettingsRtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding ViewDataBinding finds for view was made from
    // item_settings_rta.
    return (ItemSettingsRtaBinding)bind(component, view, R.layout.item_settings_rta);
  }
}
