/*
 * Declares the typed handle on the activity_challenges layout: four view references fixed at
 * construction, plus static factories that either inflate the layout or attach to a view already
 * inflated from it. Each factory ends in the binding library's inflateInternal or bind with
 * R.layout.activity_challenges, and that layout id selects the concrete subclass that fills the
 * fields. The overloads without a component pass DataBindingUtil.getDefaultComponent(), which is
 * whatever component was registered as the default and may be null.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_challenges: the challenge page, its loading indicators and
 * the banner slot below it.
 */
public abstract class ActivityChallengesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout maxAdBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar rtaProgressBar;

  @NonNull
  public final WebView webview;

  /**
   * Only subclasses call this, passing the views they found in the inflated tree. _localFieldCount
   * is the number of observable fields the subclass tracks, which ActivityChallengesBindingImpl
   * sets to 0.
   */
  protected ActivityChallengesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout maxAdBanner,
      ProgressBar progressBar,
      ProgressBar rtaProgressBar,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maxAdBanner = maxAdBanner;
    this.progressBar = progressBar;
    this.rtaProgressBar = rtaProgressBar;
    this.webview = webview;
  }

  @NonNull
  public static ActivityChallengesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChallengesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChallengesBinding>inflateInternal(inflater, R.layout.activity_challenges, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChallengesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root element's layout attributes are not resolved against a container,
    // and the view stays detached for the caller to add.
    return ViewDataBinding.<ActivityChallengesBinding>inflateInternal(inflater, R.layout.activity_challenges, null, false, component);
  }

  @NonNull
  public static ActivityChallengesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChallengesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from activity_challenges, because the lookup chooses the
    // binding class by that layout id.
    return (ActivityChallengesBinding)bind(component, view, R.layout.activity_challenges);
  }
}
