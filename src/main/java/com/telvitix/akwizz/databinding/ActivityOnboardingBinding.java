/*
 * Wraps the single FrameLayout of the onboarding layout, which is also the layout's root, as a
 * typed final field. Instances come from inflating R.layout.activity_onboarding or from binding an
 * already inflated root. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which do the work through
 * ViewDataBinding.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_onboarding: the container the onboarding pages are shown
 * in.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerFragment;

  /**
   * Keeps only the container handed over by a subclass; _localFieldCount goes to the base class
   * unchanged.
   */
  protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerFragment = containerFragment;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on as given, with LayoutInflater's meaning.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind producing this class for activity_onboarding.
    return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
  }
}
