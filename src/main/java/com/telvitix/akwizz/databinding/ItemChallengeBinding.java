/*
 * Abstract holder for the six views of one challenge item, each kept in a final field that the
 * subclass constructor sets once. Callers create it through the static inflate overloads or attach
 * it to an existing view with bind. The shorter overloads fill in DataBindingUtil's default
 * component and delegate to the deprecated ones, which name R.layout.item_challenge.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.item_challenge: one challenge button with its type, its smiles,
 * the done mark and the overlay of a locked challenge.
 */
public abstract class ItemChallengeBinding extends ViewDataBinding {
  /**
   * Typed as CardView, so card calls such as setCardBackgroundColor work without a cast.
   */
  @NonNull
  public final CardView btnBorder;

  @NonNull
  public final ImageView disableImitateView;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivZeroSmiles;

  @NonNull
  public final TextView tvChallengePoints;

  @NonNull
  public final TextView tvType;

  /**
   * The subclass passes the views here already cast. This constructor stores them after
   * ViewDataBinding's own setup.
   */
  protected ItemChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btnBorder,
      ImageView disableImitateView,
      ImageView ivDone,
      ImageView ivZeroSmiles,
      TextView tvChallengePoints,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBorder = btnBorder;
    this.disableImitateView = disableImitateView;
    this.ivDone = ivDone;
    this.ivZeroSmiles = ivZeroSmiles;
    this.tvChallengePoints = tvChallengePoints;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root. The default component is
    // fetched again on each call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChallengeBinding>inflateInternal(inflater, R.layout.item_challenge, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no container to turn them into layout
    // params until the view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemChallengeBinding>inflateInternal(inflater, R.layout.item_challenge, null, false, component);
  }

  @NonNull
  public static ItemChallengeBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChallengeBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library binds item_challenge; the cast narrows its
    // ViewDataBinding result.
    return (ItemChallengeBinding)bind(component, view, R.layout.item_challenge);
  }
}
