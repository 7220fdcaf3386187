/*
 * Gives callers typed access to the ad slot layout. The inflate overloads create the view tree
 * from item_mrect_ad, optionally under a parent, and the bind overloads wrap a tree that already
 * exists. Each non-deprecated overload fills in the default binding component and forwards to a
 * deprecated one, which hands off to ViewDataBinding; the concrete subclass supplies adContainer
 * from the mapped views.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.item_mrect_ad: the slot a medium rectangle ad is shown in.
 */
public abstract class ItemMrectAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  /**
   * The subclass passes 0 as _localFieldCount, since this layout observes no fields.
   */
  protected ItemMrectAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
  }

  @NonNull
  public static ItemMrectAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMrectAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMrectAdBinding>inflateInternal(inflater, R.layout.item_mrect_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMrectAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMrectAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the view gets no layout params from a parent and
    // stays detached.
    return ViewDataBinding.<ItemMrectAdBinding>inflateInternal(inflater, R.layout.item_mrect_ad, null, false, component);
  }

  @NonNull
  public static ItemMrectAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMrectAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the cast narrows the result to this type.
    return (ItemMrectAdBinding)bind(component, view, R.layout.item_mrect_ad);
  }
}
