/*
 * Gives typed access to the thirteen views of the celebration layout. These are the title and
 * subtitle texts, brand name, headline and smiles count, plus a goal reward block. That block has
 * its image card, progress bar, reward name, percentage text and goal-reached text. Instances come
 * from inflating include_celebration or from binding a view that is already the root of that
 * layout. A subclass casts the mapped views into the final fields. The binding holds no data
 * variables, so callers set text, images and progress on these views themselves.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.telvitix.akwizz.R;

public abstract class IncludeCelebrationBinding extends ViewDataBinding {
  @NonNull
  public final TextView brandname;

  @NonNull
  public final TextView cSubtitle;

  @NonNull
  public final TextView cTitle;

  /**
   * A plain ProgressBar; its range and value come only from whatever code sets on it.
   */
  @NonNull
  public final ProgressBar goalProgress;

  @NonNull
  public final TextView goalReached;

  @NonNull
  public final ConstraintLayout goalRewardContainer;

  @NonNull
  public final ImageView goalRewardImage;

  @NonNull
  public final TextView headline;

  /**
   * Card that holds the reward image. The root view is also a MaterialCardView, but it is not
   * exposed as a field.
   */
  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final TextView progressPercentage;

  @NonNull
  public final TextView rewardName;

  @NonNull
  public final TextView smilesCount;

  @NonNull
  public final FrameLayout subtitleContainer;

  /**
   * Takes the thirteen views in alphabetical field order. Many arguments share the TextView type,
   * so a subclass that swaps two of them would still compile.
   */
  protected IncludeCelebrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView brandname, TextView cSubtitle, TextView cTitle, ProgressBar goalProgress,
      TextView goalReached, ConstraintLayout goalRewardContainer, ImageView goalRewardImage,
      TextView headline, MaterialCardView imageContainer, TextView progressPercentage,
      TextView rewardName, TextView smilesCount, FrameLayout subtitleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandname = brandname;
    this.cSubtitle = cSubtitle;
    this.cTitle = cTitle;
    this.goalProgress = goalProgress;
    this.goalReached = goalReached;
    this.goalRewardContainer = goalRewardContainer;
    this.goalRewardImage = goalRewardImage;
    this.headline = headline;
    this.imageContainer = imageContainer;
    this.progressPercentage = progressPercentage;
    this.rewardName = rewardName;
    this.smilesCount = smilesCount;
    this.subtitleContainer = subtitleContainer;
  }

  @NonNull
  public static IncludeCelebrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that passes the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCelebrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_celebration under root. When attachToRoot is false, root only supplies
    // layout parameters, and the caller must add the returned view.
    return ViewDataBinding.<IncludeCelebrationBinding>inflateInternal(inflater, R.layout.include_celebration, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCelebrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCelebrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply until the root view is
    // attached.
    return ViewDataBinding.<IncludeCelebrationBinding>inflateInternal(inflater, R.layout.include_celebration, null, false, component);
  }

  public static IncludeCelebrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCelebrationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of include_celebration. The cast narrows the general type returned
    // by the base bind.
    return (IncludeCelebrationBinding)bind(component, view, R.layout.include_celebration);
  }
}
