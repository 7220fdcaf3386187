/*
 * Abstract holder for item_goal_reward with four typed views and one bindable boolean, mSelected.
 * The subclass implements setSelected to store the value and request a rebind, while getSelected
 * reads the field defined here. Static inflate and bind either create the layout or adopt an
 * existing view. The overloads without a component use DataBindingUtil's default and forward to
 * deprecated ones, which pass R.layout.item_goal_reward.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.item_goal_reward: one goal reward with image, name, smiles and
 * progress; the check mark shows when it is the selected goal (variable selected).
 */
public abstract class ItemGoalRewardBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar goalProgress;

  @NonNull
  public final ImageView goalRewardImage;

  @NonNull
  public final TextView smilesAmount;

  @NonNull
  public final TextView tvName;

  /**
   * Bindable, so data binding gives it the BR.selected id. It holds false until setSelected runs.
   */
  @Bindable
  protected boolean mSelected;

  /**
   * Only the four views are set here; mSelected keeps its default of false.
   */
  protected ItemGoalRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar goalProgress,
      ImageView goalRewardImage,
      TextView smilesAmount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goalProgress = goalProgress;
    this.goalRewardImage = goalRewardImage;
    this.smilesAmount = smilesAmount;
    this.tvName = tvName;
  }

  /**
   * Abstract because storing the value is not enough: the subclass also marks its dirty bit,
   * notifies observers and requests a rebind.
   */
  public abstract void setSelected(boolean selected);

  /**
   * Returns the last value passed to setSelected, or false before any call.
   */
  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemGoalRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoalRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGoalRewardBinding>inflateInternal(inflater, R.layout.item_goal_reward, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGoalRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoalRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<ItemGoalRewardBinding>inflateInternal(inflater, R.layout.item_goal_reward, null, false, component);
  }

  @NonNull
  public static ItemGoalRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGoalRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result for this layout to this type.
    return (ItemGoalRewardBinding)bind(component, view, R.layout.item_goal_reward);
  }
}
