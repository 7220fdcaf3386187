/*
 * Exposes the views of R.layout.activity_challenge_jukebox as typed public fields: a WebView, the
 * container LinearLayout named entertainigContainer, and the two buttons esCollectSmiles and
 * esNextAd. The static inflate and bind overloads all lead to ViewDataBinding, either
 * inflateInternal or bind, with this layout's id. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_challenge_jukebox: the game page and the overlay shown
 * between two ads.
 */
public abstract class ActivityChallengeJukeboxBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout entertainigContainer;

  @NonNull
  public final Button esCollectSmiles;

  @NonNull
  public final Button esNextAd;

  @NonNull
  public final WebView webview;

  /**
   * Fields are set once here from the views the concrete subclass looks up; _localFieldCount goes
   * on to ViewDataBinding for change tracking.
   */
  protected ActivityChallengeJukeboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout entertainigContainer,
      Button esCollectSmiles,
      Button esNextAd,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.entertainigContainer = entertainigContainer;
    this.esCollectSmiles = esCollectSmiles;
    this.esNextAd = esNextAd;
    this.webview = webview;
  }

  @NonNull
  public static ActivityChallengeJukeboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil; the overload below takes an explicit
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChallengeJukeboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view.
    return ViewDataBinding.<ActivityChallengeJukeboxBinding>inflateInternal(inflater, R.layout.activity_challenge_jukebox, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChallengeJukeboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChallengeJukeboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is unattached and has no parent layout parameters.
    return ViewDataBinding.<ActivityChallengeJukeboxBinding>inflateInternal(inflater, R.layout.activity_challenge_jukebox, null, false, component);
  }

  @NonNull
  public static ActivityChallengeJukeboxBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, wrapped with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChallengeJukeboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view came from R.layout.activity_challenge_jukebox, so that
    // ViewDataBinding.bind returns this binding type.
    return (ActivityChallengeJukeboxBinding)bind(component, view, R.layout.activity_challenge_jukebox);
  }
}
