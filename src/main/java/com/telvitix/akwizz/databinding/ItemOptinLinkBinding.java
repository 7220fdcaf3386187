/*
 * Typed handle on the opt-in link row, exposing the TextView that shows the link. Rows are made by
 * the inflate overloads, optionally under a parent, or wrapped from an inflated view by the bind
 * overloads; the non-deprecated ones fill in the default binding component and forward to the
 * deprecated ones.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.item_optin_link: the link to one opt-in's text.
 */
public abstract class ItemOptinLinkBinding extends ViewDataBinding {
  @NonNull
  public final TextView link;

  /**
   * The subclass sets the link once here from the mapped views; _localFieldCount is 0 for this
   * layout.
   */
  protected ItemOptinLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView link) {
    super(_bindingComponent, _root, _localFieldCount);
    this.link = link;
  }

  @NonNull
  public static ItemOptinLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Chains to the four-argument overload with the default component; attachToRoot true adds the
    // row to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOptinLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOptinLinkBinding>inflateInternal(inflater, R.layout.item_optin_link, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOptinLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOptinLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemOptinLinkBinding>inflateInternal(inflater, R.layout.item_optin_link, null, false, component);
  }

  @NonNull
  public static ItemOptinLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOptinLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class wraps the view, and the cast narrows it.
    return (ItemOptinLinkBinding)bind(component, view, R.layout.item_optin_link);
  }
}
