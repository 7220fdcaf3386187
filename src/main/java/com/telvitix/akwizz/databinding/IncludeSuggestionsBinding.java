/*
 * Abstract holder of six views from the include_suggestions layout, each stored once by the
 * subclass constructor. Static factories either inflate the layout or bind a view that is already
 * inflated. Each non-deprecated factory fetches DataBindingUtil's default component and forwards
 * to its deprecated twin. The twin passes the layout id to ViewDataBinding.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.include_suggestions: the goal reward suggestions, their list and
 * the buttons.
 */
public abstract class IncludeSuggestionsBinding extends ViewDataBinding {
  /**
   * Fields are final and are assigned only in the constructor. The NonNull marks state that every
   * view is present.
   */
  @NonNull
  public final TextView agSubtitle;

  @NonNull
  public final TextView agTitle;

  @NonNull
  public final Button btnChooseNewGoal;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final CheckBox cbDontShowAgain;

  @NonNull
  public final RecyclerView goalRewardsList;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding. The views follow in the order in which the
   * subclass casts them.
   */
  protected IncludeSuggestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agSubtitle,
      TextView agTitle,
      Button btnChooseNewGoal,
      ImageButton btnClose,
      CheckBox cbDontShowAgain,
      RecyclerView goalRewardsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agSubtitle = agSubtitle;
    this.agTitle = agTitle;
    this.btnChooseNewGoal = btnChooseNewGoal;
    this.btnClose = btnClose;
    this.cbDontShowAgain = cbDontShowAgain;
    this.goalRewardsList = goalRewardsList;
  }

  @NonNull
  public static IncludeSuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout params, and root may be null.
    return ViewDataBinding.<IncludeSuggestionsBinding>inflateInternal(inflater, R.layout.include_suggestions, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<IncludeSuggestionsBinding>inflateInternal(inflater, R.layout.include_suggestions, null, false, component);
  }

  @NonNull
  public static IncludeSuggestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSuggestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id to the library bind and casts the ViewDataBinding it returns to this
    // type. The view should be the root of an include_suggestions layout.
    return (IncludeSuggestionsBinding)bind(component, view, R.layout.include_suggestions);
  }
}
