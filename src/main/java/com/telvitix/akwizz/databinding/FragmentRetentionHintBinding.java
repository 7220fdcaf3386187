/*
 * Declares the typed handle for the retention hint layout and keeps its button and its text link
 * for callers. The inflate overloads create the layout with or without a parent, and bind attaches
 * to a view already inflated. Each overload without a component passes DataBindingUtil's default
 * to its deprecated counterpart.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_retention_hint: the hint to the daily bonus, with its
 * button and the "not now" link.
 */
public abstract class FragmentRetentionHintBinding extends ViewDataBinding {
  @NonNull
  public final Button btnVisitBonus;

  @NonNull
  public final TextView labelNotNow;

  protected FragmentRetentionHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnVisitBonus,
      TextView labelNotNow) {
    // The subclass passes 0 here, since it watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVisitBonus = btnVisitBonus;
    this.labelNotNow = labelNotNow;
  }

  @NonNull
  public static FragmentRetentionHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component; root is used for layout parameters and is the parent
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetentionHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRetentionHintBinding>inflateInternal(inflater, R.layout.fragment_retention_hint, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetentionHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetentionHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the returned root view.
    return ViewDataBinding.<FragmentRetentionHintBinding>inflateInternal(inflater, R.layout.fragment_retention_hint, null, false, component);
  }

  @NonNull
  public static FragmentRetentionHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRetentionHintBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view of this layout instead of inflating.
    return (FragmentRetentionHintBinding)bind(component, view, R.layout.fragment_retention_hint);
  }
}
