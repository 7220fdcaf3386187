/*
 * Declares the typed handle on activity_friends, a toolbar and a FrameLayout container, set once
 * by the protected constructor. The static inflate and bind overloads all pass
 * R.layout.activity_friends to the binding library, which creates the concrete subclass that fills
 * both fields. The short overloads pass DataBindingUtil.getDefaultComponent() for the component.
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
 * Typed view holder for R.layout.activity_friends: the toolbar and the container the friends pages
 * are shown in.
 */
public abstract class ActivityFriendsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout dataContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Callers are subclasses that have already located both views in the inflated tree;
   * _localFieldCount is 0 in ActivityFriendsBindingImpl.
   */
  protected ActivityFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout dataContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataContainer = dataContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFriendsBinding>inflateInternal(inflater, R.layout.activity_friends, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The result is unattached and its root's layout attributes are not applied against a parent
    // until the caller adds it.
    return ViewDataBinding.<ActivityFriendsBinding>inflateInternal(inflater, R.layout.activity_friends, null, false, component);
  }

  @NonNull
  public static ActivityFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding a view that was not inflated from activity_friends breaks this cast, since the class
    // is chosen by layout id.
    return (ActivityFriendsBinding)bind(component, view, R.layout.activity_friends);
  }
}
