/*
 * Declares the typed handle for the retention calendar layout. Its constructor keeps the three
 * views that the concrete subclass looks up. The static inflate methods create a new binding for
 * that layout, and the bind methods attach one to a view already inflated. The shorter overloads
 * supply DataBindingUtil's default component and forward to the deprecated overloads, which do the
 * work through ViewDataBinding.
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
 * Typed view holder for R.layout.fragment_retention_calendar: the daily bonus page, its loading
 * indicator and the close button.
 */
public abstract class FragmentRetentionCalendarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webview;

  protected FragmentRetentionCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose,
      ProgressBar progressBar,
      WebView webview) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass watches; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @NonNull
  public static FragmentRetentionCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates using the component that DataBindingUtil holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetentionCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated root is added to root. If it is false, root, when
    // given, is only used for layout parameters.
    return ViewDataBinding.<FragmentRetentionCalendarBinding>inflateInternal(inflater, R.layout.fragment_retention_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetentionCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetentionCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentRetentionCalendarBinding>inflateInternal(inflater, R.layout.fragment_retention_calendar, null, false, component);
  }

  @NonNull
  public static FragmentRetentionCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRetentionCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (FragmentRetentionCalendarBinding)bind(component, view, R.layout.fragment_retention_calendar);
  }
}
