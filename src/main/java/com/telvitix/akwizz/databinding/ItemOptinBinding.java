/*
 * Typed handle on the opt-in row layout, exposing its check box to whoever fills the row. The
 * inflate overloads create the row, with or without a parent, and the bind overloads wrap a row
 * that is already inflated; the non-deprecated ones supply the default binding component and
 * forward.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.item_optin: the check box of one opt-in.
 */
public abstract class ItemOptinBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  /**
   * The check box is fixed at construction: the subclass supplies it from the mapped views and
   * passes 0 local fields.
   */
  protected ItemOptinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
  }

  @NonNull
  public static ItemOptinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOptinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOptinBinding>inflateInternal(inflater, R.layout.item_optin, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOptinBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the deprecated two-argument overload, which inflates with no parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOptinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemOptinBinding>inflateInternal(inflater, R.layout.item_optin, null, false, component);
  }

  @NonNull
  public static ItemOptinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOptinBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding uses the layout id to choose the binding class, and the cast narrows it.
    return (ItemOptinBinding)bind(component, view, R.layout.item_optin);
  }
}
