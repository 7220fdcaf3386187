/*
 * Declares the typed handle for the user header of the smiles overview. Its constructor stores a
 * progress bar and three text views passed in by the concrete subclass. The inflate overloads
 * create that layout with or without a parent, and bind attaches to an existing view of it. Each
 * overload without a component supplies DataBindingUtil's default and forwards to the deprecated
 * form, which calls ViewDataBinding.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.include_smiles_overview_user_header: the user's smiles, with the
 * share already approved as a bar and both counts below it.
 */
public abstract class IncludeSmilesOverviewUserHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar smilesRelation;

  @NonNull
  public final TextView tvApprovedSmiles;

  @NonNull
  public final TextView tvPendingSmiles;

  @NonNull
  public final TextView zalvaTra;

  /**
   * Three parameters share the TextView type, so passing two of them in swapped order would still
   * compile but assign the wrong views.
   */
  protected IncludeSmilesOverviewUserHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar smilesRelation,
      TextView tvApprovedSmiles,
      TextView tvPendingSmiles,
      TextView zalvaTra) {
    // The subclass reports how many observable fields it watches through _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.smilesRelation = smilesRelation;
    this.tvApprovedSmiles = tvApprovedSmiles;
    this.tvPendingSmiles = tvPendingSmiles;
    this.zalvaTra = zalvaTra;
  }

  @NonNull
  public static IncludeSmilesOverviewUserHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component. Here root is the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmilesOverviewUserHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns the binding built for it.
    return ViewDataBinding.<IncludeSmilesOverviewUserHeaderBinding>inflateInternal(inflater, R.layout.include_smiles_overview_user_header, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmilesOverviewUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmilesOverviewUserHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root.
    return ViewDataBinding.<IncludeSmilesOverviewUserHeaderBinding>inflateInternal(inflater, R.layout.include_smiles_overview_user_header, null, false, component);
  }

  @NonNull
  public static IncludeSmilesOverviewUserHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmilesOverviewUserHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout rather than creating new views.
    return (IncludeSmilesOverviewUserHeaderBinding)bind(component, view, R.layout.include_smiles_overview_user_header);
  }
}
