/*
 * Abstract holder for the item_challenge_state layout, with a single view, the ivState image. The
 * static inflate and bind overloads either build the layout or attach to an existing view. The
 * non-deprecated ones add DataBindingUtil's default component and forward to the deprecated ones,
 * which pass the layout id to ViewDataBinding.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.item_challenge_state: the mark of one challenge, open or done.
 */
public abstract class ItemChallengeStateBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned.
   */
  @NonNull
  public final ImageView ivState;

  protected ItemChallengeStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivState) {
    // ViewDataBinding's constructor runs first, then the single view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivState = ivState;
  }

  @NonNull
  public static ItemChallengeStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component; attachToRoot keeps its LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChallengeStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChallengeStateBinding>inflateInternal(inflater, R.layout.item_challenge_state, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChallengeStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChallengeStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so nothing is attached.
    return ViewDataBinding.<ItemChallengeStateBinding>inflateInternal(inflater, R.layout.item_challenge_state, null, false, component);
  }

  @NonNull
  public static ItemChallengeStateBinding bind(@NonNull View view) {
    // For a view that was already inflated from item_challenge_state.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChallengeStateBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's ViewDataBinding result to this type.
    return (ItemChallengeStateBinding)bind(component, view, R.layout.item_challenge_state);
  }
}
