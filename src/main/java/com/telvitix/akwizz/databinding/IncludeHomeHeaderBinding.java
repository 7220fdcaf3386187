/*
 * Declares the typed view handles for the home header layout and the static ways to obtain them.
 * The constructor only stores the eleven views it is given, and finding them in the view tree is
 * left to the subclass that calls it. Each inflate or bind overload without a component argument
 * fetches DataBindingUtil's default component. It then forwards to its deprecated twin, which does
 * the real work against R.layout.include_home_header.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

@SuppressWarnings("unchecked")
public abstract class IncludeHomeHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout marketplaceContainer;

  @NonNull
  public final ImageView reward;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView zalvaTra;

  @NonNull
  public final TextView zalvaTraLabel;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final LinearLayout userContainer;

  /**
   * _localFieldCount tells the base class how many observable fields it must track, and the
   * subclass in this package passes 0.
   */
  protected IncludeHomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline leftGuideline, ImageView logo, LinearLayout marketplaceContainer, ImageView reward,
      Guideline rightGuideline, ConstraintLayout toolbar, TextView tvReward, TextView zalvaTra,
      TextView zalvaTraLabel, TextView tvUsername, LinearLayout userContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftGuideline = leftGuideline;
    this.logo = logo;
    this.marketplaceContainer = marketplaceContainer;
    this.reward = reward;
    this.rightGuideline = rightGuideline;
    this.toolbar = toolbar;
    this.tvReward = tvReward;
    this.zalvaTra = zalvaTra;
    this.zalvaTraLabel = zalvaTraLabel;
    this.tvUsername = tvUsername;
    this.userContainer = userContainer;
  }

  @NonNull
  public static IncludeHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. When attachToRoot is true the new views are
    // added to root, otherwise root only supplies layout parameters.
    return (IncludeHomeHeaderBinding)ViewDataBinding.<IncludeHomeHeaderBinding>inflateInternal(inflater, R.layout.include_home_header, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root gets no layout parameters from
    // a parent and is not attached to anything.
    return (IncludeHomeHeaderBinding)ViewDataBinding.<IncludeHomeHeaderBinding>inflateInternal(inflater, R.layout.include_home_header, null, false, component);
  }

  @NonNull
  public static IncludeHomeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeHomeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from this layout instead of inflating a new one, and the
    // cast expects that view's layout to be include_home_header.
    return (IncludeHomeHeaderBinding)bind(component, view, R.layout.include_home_header);
  }
}
