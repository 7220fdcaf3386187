/*
 * Offers inflate and bind entry points for the user page layout, whose binding exposes no views as
 * fields. The overloads without a component pass DataBindingUtil's default component on to the
 * deprecated overloads, which inflate the fixed layout id through inflateInternal or bind an
 * existing view.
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
 * Typed view holder for R.layout.activity_user_page, a layout without views of its own.
 */
public abstract class ActivityUserPageBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, because there are no views to keep.
   */
  protected ActivityUserPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root supplies layout parameters, and attachToRoot decides whether the inflated tree is also
   * added to root.
   */
  @NonNull
  public static ActivityUserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserPageBinding>inflateInternal(inflater, R.layout.activity_user_page, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root is neither attached nor given layout parameters from a parent.
   */
  @NonNull
  public static ActivityUserPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserPageBinding>inflateInternal(inflater, R.layout.activity_user_page, null, false, component);
  }

  /**
   * Binds a view that is already the root of this layout.
   */
  @NonNull
  public static ActivityUserPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUserPageBinding)bind(component, view, R.layout.activity_user_page);
  }
}
