/*
 * Exposes the boost screen's three buttons and toolbar as typed final fields, and keeps three
 * boolean values marked @Bindable that layout expressions can read. Reading goes through the
 * concrete getters on the protected fields. Writing goes through abstract setters, so a subclass
 * decides how a new value is recorded and pushed to the views. Instances come from inflating
 * R.layout.activity_smiles_boost or binding a tree inflated from it, with the component-free
 * overloads forwarding DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_smiles_boost: one section per boost, each shown while its
 * variable says the boost is still open (adsLimited, locationPermissionGranted false, cmpEnabled).
 */
public abstract class ActivitySmilesBoostBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLimitAdTracking;

  @NonNull
  public final Button btnLocation;

  @NonNull
  public final Button moreSettings;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Protected rather than private so a subclass setter can store the value; until one does, it is
   * false, the Java default.
   */
  @Bindable
  protected boolean mAdsLimited;

  @Bindable
  protected boolean mCmpEnabled;

  @Bindable
  protected boolean mLocationPermissionGranted;

  /**
   * The bindable values are not constructor parameters; they start false and are set afterwards
   * through the setters.
   */
  protected ActivitySmilesBoostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLimitAdTracking,
      Button btnLocation,
      Button moreSettings,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLimitAdTracking = btnLimitAdTracking;
    this.btnLocation = btnLocation;
    this.moreSettings = moreSettings;
    this.toolbar = toolbar;
  }

  public abstract void setAdsLimited(boolean adsLimited);

  /**
   * Reads the field directly; it is false before any assignment.
   */
  public boolean getAdsLimited() {
    return mAdsLimited;
  }

  public abstract void setCmpEnabled(boolean cmpEnabled);

  public boolean getCmpEnabled() {
    return mCmpEnabled;
  }

  public abstract void setLocationPermissionGranted(boolean locationPermissionGranted);

  public boolean getLocationPermissionGranted() {
    return mLocationPermissionGranted;
  }

  @NonNull
  public static ActivitySmilesBoostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmilesBoostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on with LayoutInflater's meaning.
    return ViewDataBinding.<ActivitySmilesBoostBinding>inflateInternal(inflater, R.layout.activity_smiles_boost, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmilesBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmilesBoostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySmilesBoostBinding>inflateInternal(inflater, R.layout.activity_smiles_boost, null, false, component);
  }

  @NonNull
  public static ActivitySmilesBoostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmilesBoostBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind builds this class for activity_smiles_boost.
    return (ActivitySmilesBoostBinding)bind(component, view, R.layout.activity_smiles_boost);
  }
}
