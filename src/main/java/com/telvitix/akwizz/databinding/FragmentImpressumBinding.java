/*
 * Exposes the close button, progress bar and WebView of R.layout.fragment_impressum, which the
 * subclass supplies through the protected constructor in that order. Static inflate methods build
 * the layout, and bind methods wrap a tree that already exists. The component-less overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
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
 * Typed view holder for R.layout.fragment_impressum: the page with the imprint, its loading indicator and the close
 * button.
 */
public abstract class FragmentImpressumBinding extends ViewDataBinding {
  /**
   * Only holds the view; no click listener is attached by this type.
   */
  @NonNull
  public final ImageButton btnClose;

  /**
   * Its visibility is not managed here; the code holding the binding must toggle it.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Held as inflated; no URL or client is set by this type.
   */
  @NonNull
  public final WebView webview;

  /**
   * The order is close button, progress bar, then webview; the subclass must pass its slots to
   * match.
   */
  protected FragmentImpressumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose,
      ProgressBar progressBar,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @NonNull
  public static FragmentImpressumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImpressumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the inflated tree out of root, which then only provides layout
    // parameters.
    return ViewDataBinding.<FragmentImpressumBinding>inflateInternal(inflater, R.layout.fragment_impressum, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImpressumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImpressumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the returned root is detached.
    return ViewDataBinding.<FragmentImpressumBinding>inflateInternal(inflater, R.layout.fragment_impressum, null, false, component);
  }

  @NonNull
  public static FragmentImpressumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImpressumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from R.layout.fragment_impressum.
    return (FragmentImpressumBinding)bind(component, view, R.layout.fragment_impressum);
  }
}
