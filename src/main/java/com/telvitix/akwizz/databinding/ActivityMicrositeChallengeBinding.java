/*
 * Holds the web view and progress bar of the microsite challenge layout as typed final fields.
 * Instances come from inflating R.layout.activity_microsite_challenge or from binding a view
 * already inflated from it. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated ones, so all creation goes
 * through ViewDataBinding.inflateInternal or the base bind for that one layout id.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_microsite_challenge: the microsite page and its loading
 * indicator.
 */
public abstract class ActivityMicrositeChallengeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Stores views that a subclass has looked up; _localFieldCount, the number of observed fields,
   * goes on to ViewDataBinding.
   */
  protected ActivityMicrositeChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityMicrositeChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMicrositeChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMicrositeChallengeBinding>inflateInternal(inflater, R.layout.activity_microsite_challenge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMicrositeChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMicrositeChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached for the caller to add.
    return ViewDataBinding.<ActivityMicrositeChallengeBinding>inflateInternal(inflater, R.layout.activity_microsite_challenge, null, false, component);
  }

  @NonNull
  public static ActivityMicrositeChallengeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMicrositeChallengeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is told the layout id, and the cast relies on that id mapping to this class.
    return (ActivityMicrositeChallengeBinding)bind(component, view, R.layout.activity_microsite_challenge);
  }
}
