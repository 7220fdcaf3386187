/*
 * Declares the typed holder for the pending smiles layout: three view fields set once in the
 * constructor, the nullable notification variable, and static inflate and bind factories over
 * fragment_pending_smiles. The short factory forms forward with
 * DataBindingUtil.getDefaultComponent(). setNotification is abstract, so a subclass must store the
 * value in mNotification and decide what to refresh; getNotification only returns that field.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;
import com.telvitix.akwizz.data.model.Notification;

/**
 * Typed view holder for R.layout.fragment_pending_smiles: the notification's headline and subtitle
 * (variable notification), the smiles it brings and the like / dislike answers.
 */
public abstract class FragmentPendingSmilesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDidntLike;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView zalvaTra;

  @Bindable
  protected Notification mNotification;

  /**
   * Fields are assigned once, in alphabetical parameter order, which is the order the subclass
   * must supply the views in.
   */
  protected FragmentPendingSmilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDidntLike,
      ImageView ivLike,
      TextView zalvaTra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDidntLike = ivDidntLike;
    this.ivLike = ivLike;
    this.zalvaTra = zalvaTra;
  }

  /**
   * Callers pass the notification here rather than into the field, so the subclass can react to
   * the change; getNotification reads back whatever it stored.
   */
  public abstract void setNotification(@Nullable Notification notification);

  @Nullable
  public Notification getNotification() {
    return mNotification;
  }

  @NonNull
  public static FragmentPendingSmilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingSmilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and the tree is attached only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentPendingSmilesBinding>inflateInternal(inflater, R.layout.fragment_pending_smiles, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPendingSmilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingSmilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the returned tree is detached.
    return ViewDataBinding.<FragmentPendingSmilesBinding>inflateInternal(inflater, R.layout.fragment_pending_smiles, null, false, component);
  }

  @NonNull
  public static FragmentPendingSmilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPendingSmilesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs view to be the root of a fragment_pending_smiles tree.
    return (FragmentPendingSmilesBinding)bind(component, view, R.layout.fragment_pending_smiles);
  }
}
