package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_friends_landing_page: the three invitation steps with
 * the lines between them, the share and cancel buttons and the "don't show again" box.
 */
public abstract class FragmentFriendsLandingPageBinding extends ViewDataBinding {
  /**
   * Only holds the view; this class attaches no click handling to either button.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnShare;

  /**
   * This type never reads or sets the checked state; callers own it.
   */
  @NonNull
  public final CheckBox cbDontShowAgain;

  @NonNull
  public final LinearLayout containerStep1;

  @NonNull
  public final LinearLayout containerStep2;

  @NonNull
  public final LinearLayout containerStep3;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field or through
   * dashedLine2.
   */
  @NonNull
  public final View dashedLine1;

  @NonNull
  public final View dashedLine2;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; both subclasses in
   * this package pass 0.
   */
  protected FragmentFriendsLandingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel,
      Button btnShare,
      CheckBox cbDontShowAgain,
      LinearLayout containerStep1,
      LinearLayout containerStep2,
      LinearLayout containerStep3,
      View dashedLine1,
      View dashedLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnShare = btnShare;
    this.cbDontShowAgain = cbDontShowAgain;
    this.containerStep1 = containerStep1;
    this.containerStep2 = containerStep2;
    this.containerStep3 = containerStep3;
    this.dashedLine1 = dashedLine1;
    this.dashedLine2 = dashedLine2;
  }

  @NonNull
  public static FragmentFriendsLandingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsLandingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root immediately; false only borrows root's
    // layout parameters.
    return ViewDataBinding.<FragmentFriendsLandingPageBinding>inflateInternal(inflater, R.layout.fragment_friends_landing_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendsLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsLandingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentFriendsLandingPageBinding>inflateInternal(inflater, R.layout.fragment_friends_landing_page, null, false, component);
  }

  @NonNull
  public static FragmentFriendsLandingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendsLandingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout instead of inflating a new one; the cast
    // requires the view to come from this layout.
    return (FragmentFriendsLandingPageBinding)bind(component, view, R.layout.fragment_friends_landing_page);
  }
}
