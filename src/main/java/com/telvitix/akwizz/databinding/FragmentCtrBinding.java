/*
 * Holds typed references to the views of the fragment_ctr layout: an OK MaterialButton, a
 * CardView, and headline and text TextViews. It also carries one bindable Notification in
 * mNotification. The abstract setNotification lets the subclass store that value, and
 * getNotification returns it. The static inflate overloads create the tree from
 * R.layout.fragment_ctr, and the bind overloads wrap a tree already built from it. Each overload
 * without a component forwards with DataBindingUtil.getDefaultComponent().
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.telvitix.akwizz.R;
import com.telvitix.akwizz.data.model.Notification;

public abstract class FragmentCtrBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvText;

  /**
   * Written only by the subclass's setNotification; null until set.
   */
  @Bindable
  protected Notification mNotification;

  /**
   * The two TextViews share a type, so a subclass passing tvText where tvHeadline belongs would
   * compile; the order here is btnOk, card, tvHeadline, tvText.
   */
  protected FragmentCtrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnOk, CardView card, TextView tvHeadline, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.card = card;
    this.tvHeadline = tvHeadline;
    this.tvText = tvText;
  }

  /**
   * The subclass implements this, and setVariable routes the notification id to it.
   */
  public abstract void setNotification(@Nullable Notification notification);

  @Nullable
  public Notification getNotification() {
    // Returns the last stored notification, or null.
    return mNotification;
  }

  @NonNull
  public static FragmentCtrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCtrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the component lets callers supply their own DataBindingComponent instead of the
    // default one.
    return ViewDataBinding.<FragmentCtrBinding>inflateInternal(inflater, R.layout.fragment_ctr, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCtrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCtrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentCtrBinding>inflateInternal(inflater, R.layout.fragment_ctr, null, false, component);
  }

  public static FragmentCtrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCtrBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds for this view tree.
    return (FragmentCtrBinding)bind(component, view, R.layout.fragment_ctr);
  }
}
