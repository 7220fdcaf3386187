/*
 * Holds typed references to the eight views of the login layout and offers static ways to obtain
 * them: inflate builds a new tree from fragment_login, and bind wraps a tree that already exists.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * component-taking ones, which hand the layout id to ViewDataBinding. There are no binding
 * variables, so callers set texts and listeners through these fields.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_login: the welcome text, play / login / register and the
 * legal links.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView agb;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button buttonPlay;

  @NonNull
  public final TextView impressum;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView tvWelcomme;

  /**
   * Each view argument is stored as given in a final field; the parameters are in alphabetical
   * order of the field names, and the subclass must supply views in that order, not in layout
   * order.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agb,
      Button btnLogin,
      Button btnRegister,
      Button buttonPlay,
      TextView impressum,
      TextView info,
      TextView privacyPolicy,
      TextView tvWelcomme) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agb = agb;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.buttonPlay = buttonPlay;
    this.impressum = impressum;
    this.info = info;
    this.privacyPolicy = privacyPolicy;
    this.tvWelcomme = tvWelcomme;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies the layout parameters, but the new view is not
    // added to it.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the returned tree is detached and has no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so view must be the root of a fragment_login tree.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
