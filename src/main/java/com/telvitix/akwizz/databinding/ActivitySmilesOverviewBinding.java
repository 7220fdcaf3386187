/*
 * Declares the typed binding for the smiles overview layout, holding its toolbar and its
 * FrameLayout for fragments, along with static factories that inflate or bind that layout. The
 * overloads without a component pass DataBindingUtil's default component on to the deprecated
 * overloads. Those call inflateInternal or bind with the fixed layout id, and the object they
 * return is a concrete subclass that fills these final fields.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_smiles_overview: the toolbar and the container of the
 * transaction pages.
 */
public abstract class ActivitySmilesOverviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A subclass passes views it has already found in the inflated tree; _localFieldCount sizes the
   * observable-field tracking inside ViewDataBinding.
   */
  protected ActivitySmilesOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  /**
   * root supplies the layout parameters for the inflated view, and with attachToRoot true the
   * inflated tree is also added to root.
   */
  @NonNull
  public static ActivitySmilesOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmilesOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySmilesOverviewBinding>inflateInternal(inflater, R.layout.activity_smiles_overview, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view is not attached and gets no layout parameters from
   * a parent.
   */
  @NonNull
  public static ActivitySmilesOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmilesOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySmilesOverviewBinding>inflateInternal(inflater, R.layout.activity_smiles_overview, null, false, component);
  }

  /**
   * Takes a view that is already the root of this layout, for example one inflated earlier; the
   * fixed layout id sets which binding type comes back, so the cast matches.
   */
  @NonNull
  public static ActivitySmilesOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmilesOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySmilesOverviewBinding)bind(component, view, R.layout.activity_smiles_overview);
  }
}
