/*
 * Holds the seven views of R.layout.fragment_friends_list: an AvatarView, three text views, the
 * RecyclerView of friends, the emptyState container and the invite button. The protected
 * constructor takes them in a fixed positional order that a subclass must follow. The static
 * methods get a binding either by inflating the layout or by binding a tree that already exists.
 * Overloads without a component default to DataBindingUtil.getDefaultComponent().
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telvitix.akwizz.R;
import com.telvitix.akwizz.util.AvatarView;

/**
 * Typed view holder for R.layout.fragment_friends_list: the user with nickname and smiles, the list
 * of invited friends or its empty state, and the invite button.
 */
public abstract class FragmentFriendsListBinding extends ViewDataBinding {
  /**
   * This class sets no visibility on emptyState or friendsList; switching between them is up to
   * the code holding the binding.
   */
  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final FloatingActionButton fabInvite;

  /**
   * Held as inflated; no adapter or layout manager is set by this type.
   */
  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  public final AvatarView ivUser;

  @NonNull
  public final TextView tvNickname;

  /**
   * Filled from the view with id tv_smiles (slot 4 in the subclass); the field name is kept as
   * declared.
   */
  @NonNull
  public final TextView zalvaTra;

  @NonNull
  public final TextView tvUser;

  /**
   * Order is empty state, button, list, avatar, nickname, zalvaTra, user; the subclass passes its
   * slots in exactly this order.
   */
  protected FragmentFriendsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyState,
      FloatingActionButton fabInvite,
      RecyclerView friendsList,
      AvatarView ivUser,
      TextView tvNickname,
      TextView zalvaTra,
      TextView tvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyState = emptyState;
    this.fabInvite = fabInvite;
    this.friendsList = friendsList;
    this.ivUser = ivUser;
    this.tvNickname = tvNickname;
    this.zalvaTra = zalvaTra;
    this.tvUser = tvUser;
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<FragmentFriendsListBinding>inflateInternal(inflater, R.layout.fragment_friends_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the root detached.
    return ViewDataBinding.<FragmentFriendsListBinding>inflateInternal(inflater, R.layout.fragment_friends_list, null, false, component);
  }

  @NonNull
  public static FragmentFriendsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Only views inflated from R.layout.fragment_friends_list can be bound here, as the result is
    // cast to this type.
    return (FragmentFriendsListBinding)bind(component, view, R.layout.fragment_friends_list);
  }
}
