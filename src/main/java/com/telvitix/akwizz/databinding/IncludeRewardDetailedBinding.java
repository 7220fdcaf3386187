/*
 * Provides the typed handle for the reward detail layout. Its constructor keeps no views and only
 * passes its arguments on to ViewDataBinding. The static methods either inflate the layout, with
 * or without a parent, or attach a binding to a view already inflated from it. The overloads
 * without a component use DataBindingUtil's default and forward to the deprecated ones.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.include_reward_detailed, a layout without views of its own.
 */
public abstract class IncludeRewardDetailedBinding extends ViewDataBinding {
  protected IncludeRewardDetailedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass passes 0 here, since it watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeRewardDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeRewardDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<IncludeRewardDetailedBinding>inflateInternal(inflater, R.layout.include_reward_detailed, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeRewardDetailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeRewardDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no layout parameters come from a container.
    return ViewDataBinding.<IncludeRewardDetailedBinding>inflateInternal(inflater, R.layout.include_reward_detailed, null, false, component);
  }

  @NonNull
  public static IncludeRewardDetailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeRewardDetailedBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout.
    return (IncludeRewardDetailedBinding)bind(component, view, R.layout.include_reward_detailed);
  }
}
