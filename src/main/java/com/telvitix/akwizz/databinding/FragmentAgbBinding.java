/*
 * Holds the close button, the progress bar and the WebView of the terms fragment layout, along
 * with static factories that inflate or bind that layout. The overloads without a component use
 * DataBindingUtil's default component and end in inflateInternal or bind with the fixed layout id,
 * so each one returns a binding for this layout only.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_agb: the page with the terms, its loading indicator and the close
 * button.
 */
public abstract class FragmentAgbBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webview;

  /**
   * A subclass must pass the views in this parameter order; the types differ, so a wrong order
   * fails to compile.
   */
  protected FragmentAgbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose,
      ProgressBar progressBar,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  /**
   * root supplies layout parameters, and with attachToRoot true the inflated tree is also added to
   * root.
   */
  @NonNull
  public static FragmentAgbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAgbBinding>inflateInternal(inflater, R.layout.fragment_agb, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentAgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgbBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAgbBinding>inflateInternal(inflater, R.layout.fragment_agb, null, false, component);
  }

  /**
   * Takes a view that is already the root of this layout and uses the default component.
   */
  @NonNull
  public static FragmentAgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAgbBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAgbBinding)bind(component, view, R.layout.fragment_agb);
  }
}
