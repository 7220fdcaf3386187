/*
 * Declares the typed handle for the jump-page layout: four view references fixed at construction,
 * the nullable challenge variable, and static factories that either inflate the layout or wrap an
 * existing view tree of it. The factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated siblings, and those do the work
 * through ViewDataBinding with the layout id. Subclasses must implement setChallenge, and
 * getChallenge only returns what the subclass stored in mChallenge.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;
import com.telvitix.akwizz.data.model.AbstractChallenge;

/**
 * Typed view holder for R.layout.fragment_jump_page: the challenge summary, the close button and
 * the offer button, which shows the challenge's button label (variable challenge).
 */
public abstract class FragmentJumpPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOffer;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final WebView tvText;

  @Bindable
  protected AbstractChallenge mChallenge;

  protected FragmentJumpPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose,
      Button btnOffer,
      ConstraintLayout rootContainer,
      WebView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnOffer = btnOffer;
    this.rootContainer = rootContainer;
    this.tvText = tvText;
  }

  /**
   * Abstract so the concrete binding can record the change and schedule a rebind; getChallenge
   * reads back whatever it stored.
   */
  public abstract void setChallenge(@Nullable AbstractChallenge challenge);

  @Nullable
  public AbstractChallenge getChallenge() {
    return mChallenge;
  }

  @NonNull
  public static FragmentJumpPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJumpPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_jump_page; root supplies the layout parameters, and the new tree is added
    // to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentJumpPageBinding>inflateInternal(inflater, R.layout.fragment_jump_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJumpPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJumpPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the returned tree is detached.
    return ViewDataBinding.<FragmentJumpPageBinding>inflateInternal(inflater, R.layout.fragment_jump_page, null, false, component);
  }

  @NonNull
  public static FragmentJumpPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJumpPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a fragment_jump_page tree.
    return (FragmentJumpPageBinding)bind(component, view, R.layout.fragment_jump_page);
  }
}
