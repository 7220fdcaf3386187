/*
 * Gives typed access to the four views of the home empty-state layout: a container, an icon, a
 * text and an action button. An instance comes from inflating include_home_empty_state, with or
 * without a parent, or from binding a view already inflated from that layout. A subclass supplies
 * the views to the constructor, which stores them in final fields for callers to read.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public abstract class IncludeHomeEmptyStateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnErrorAction;

  @NonNull
  public final LinearLayout errorStateContainer;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final TextView tvErrorText;

  /**
   * The base class first records the component, the root and the observed-field count. The views
   * are then stored, with arguments in alphabetical field order.
   */
  protected IncludeHomeEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnErrorAction, LinearLayout errorStateContainer, ImageView ivErrorIcon,
      TextView tvErrorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnErrorAction = btnErrorAction;
    this.errorStateContainer = errorStateContainer;
    this.ivErrorIcon = ivErrorIcon;
    this.tvErrorText = tvErrorText;
  }

  @NonNull
  public static IncludeHomeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that passes the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHomeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view.
    return ViewDataBinding.<IncludeHomeEmptyStateBinding>inflateInternal(inflater, R.layout.include_home_empty_state, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeHomeEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHomeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply until the root view is
    // attached.
    return ViewDataBinding.<IncludeHomeEmptyStateBinding>inflateInternal(inflater, R.layout.include_home_empty_state, null, false, component);
  }

  public static IncludeHomeEmptyStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeHomeEmptyStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of include_home_empty_state. The cast narrows the general type
    // returned by the base bind.
    return (IncludeHomeEmptyStateBinding)bind(component, view, R.layout.include_home_empty_state);
  }
}
