/*
 * Gives typed access to the one WebView in R.layout.fragment_friends_info and provides the ways to
 * get a binding for that layout. The inflate methods build a new view tree. The bind methods wrap
 * a tree that already exists. Every overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on, so each path ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding's static bind.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_friends_info: the page that explains inviting friends.
 */
public abstract class FragmentFriendsInfoBinding extends ViewDataBinding {
  /**
   * Holds whatever the subclass constructor passes in; this class never reassigns it.
   */
  @NonNull
  public final WebView webview;

  protected FragmentFriendsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  @NonNull
  public static FragmentFriendsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null, and the deprecated overload below accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated tree is not
    // added to it.
    return ViewDataBinding.<FragmentFriendsInfoBinding>inflateInternal(inflater, R.layout.fragment_friends_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root stays detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentFriendsInfoBinding>inflateInternal(inflater, R.layout.fragment_friends_info, null, false, component);
  }

  @NonNull
  public static FragmentFriendsInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendsInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from R.layout.fragment_friends_info.
    return (FragmentFriendsInfoBinding)bind(component, view, R.layout.fragment_friends_info);
  }
}
