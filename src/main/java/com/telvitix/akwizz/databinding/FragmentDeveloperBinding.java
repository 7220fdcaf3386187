/*
 * Declares the typed binding for the developer fragment layout, which exposes twenty views: ten
 * Buttons, eight TextViews, one EditText and one Spinner. Every field is final and set once in the
 * constructor from views passed in by a subclass. Static factories inflate the fixed layout id, or
 * bind a view already inflated from it, with either the default component or a given one.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_developer: the developer page with user, device and ad
 * information, copy buttons, the server switch and the ad debug entries.
 */
public abstract class FragmentDeveloperBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonFairbidTestSuite;

  @NonNull
  public final Button buttonIronsourceDebugger;

  @NonNull
  public final Button buttonMaxAdsDebugger;

  @NonNull
  public final Button buttonReregister;

  /**
   * Typed as a Button; this class sets no text or listener on it.
   */
  @NonNull
  public final Button config;

  @NonNull
  public final Button copyAdId;

  @NonNull
  public final Button copyUdid;

  @NonNull
  public final Button copyUserHash;

  /**
   * This binding neither reads nor observes the text, so the content must be read from the view
   * itself.
   */
  @NonNull
  public final EditText etServer;

  @NonNull
  public final Button rtaDebugBackfill;

  @NonNull
  public final Button rtaDebugPremium;

  /**
   * This class supplies no adapter, so entries must come from the code that uses the binding.
   */
  @NonNull
  public final Spinner spinnerServer;

  @NonNull
  public final TextView tvAdId;

  @NonNull
  public final TextView tvConfigs;

  @NonNull
  public final TextView tvCtrInfo;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvRtaRoot;

  @NonNull
  public final TextView tvUdid;

  @NonNull
  public final TextView tvUserHash;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Parameters are sorted by field name and stored as given. Many of them share a type, so passing
   * two Buttons or two TextViews in swapped order still compiles but attaches the wrong views to
   * the fields.
   */
  protected FragmentDeveloperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonFairbidTestSuite,
      Button buttonIronsourceDebugger,
      Button buttonMaxAdsDebugger,
      Button buttonReregister,
      Button config,
      Button copyAdId,
      Button copyUdid,
      Button copyUserHash,
      EditText etServer,
      Button rtaDebugBackfill,
      Button rtaDebugPremium,
      Spinner spinnerServer,
      TextView tvAdId,
      TextView tvConfigs,
      TextView tvCtrInfo,
      TextView tvEmail,
      TextView tvRtaRoot,
      TextView tvUdid,
      TextView tvUserHash,
      TextView tvUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFairbidTestSuite = buttonFairbidTestSuite;
    this.buttonIronsourceDebugger = buttonIronsourceDebugger;
    this.buttonMaxAdsDebugger = buttonMaxAdsDebugger;
    this.buttonReregister = buttonReregister;
    this.config = config;
    this.copyAdId = copyAdId;
    this.copyUdid = copyUdid;
    this.copyUserHash = copyUserHash;
    this.etServer = etServer;
    this.rtaDebugBackfill = rtaDebugBackfill;
    this.rtaDebugPremium = rtaDebugPremium;
    this.spinnerServer = spinnerServer;
    this.tvAdId = tvAdId;
    this.tvConfigs = tvConfigs;
    this.tvCtrInfo = tvCtrInfo;
    this.tvEmail = tvEmail;
    this.tvRtaRoot = tvRtaRoot;
    this.tvUdid = tvUdid;
    this.tvUserHash = tvUserHash;
    this.tvUserInfo = tvUserInfo;
  }

  /**
   * root supplies layout parameters, and with attachToRoot true the inflated tree is also added to
   * root.
   */
  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeveloperBinding>inflateInternal(inflater, R.layout.fragment_developer, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeveloperBinding>inflateInternal(inflater, R.layout.fragment_developer, null, false, component);
  }

  /**
   * Takes a view that is already the root of this layout and uses the default component.
   */
  @NonNull
  public static FragmentDeveloperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeveloperBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeveloperBinding)bind(component, view, R.layout.fragment_developer);
  }
}
