/*
 * Abstract holder for item_friend that keeps five views in final fields: a plain View divider, the
 * ivUser image and three TextViews. Static inflate builds the layout, and bind adopts an existing
 * view. The overloads without a component use DataBindingUtil's default component and forward to
 * deprecated ones, which pass R.layout.item_friend.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.item_friend: rank, picture, nickname and smiles of one friend,
 * and the divider below.
 */
public abstract class ItemFriendBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods such as setVisibility apply.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  /**
   * Holds the view with id tv_smiles, according to the subclass mapping.
   */
  @NonNull
  public final TextView zalvaTra;

  /**
   * Parameter order is divider, ivUser, name, number, zalvaTra, and the subclass passes its slots
   * in that order.
   */
  protected ItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider,
      ImageView ivUser,
      TextView name,
      TextView number,
      TextView zalvaTra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivUser = ivUser;
    this.name = name;
    this.number = number;
    this.zalvaTra = zalvaTra;
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and leaves the attach choice to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFriendBinding>inflateInternal(inflater, R.layout.item_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and not attached.
    return ViewDataBinding.<ItemFriendBinding>inflateInternal(inflater, R.layout.item_friend, null, false, component);
  }

  @NonNull
  public static ItemFriendBinding bind(@NonNull View view) {
    // Wraps an item_friend view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result to this type.
    return (ItemFriendBinding)bind(component, view, R.layout.item_friend);
  }
}
