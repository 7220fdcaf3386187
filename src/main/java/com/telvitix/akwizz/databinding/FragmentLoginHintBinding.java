/*
 * Gives typed access to the six views of the login hint card, plus static factories that either
 * inflate fragment_login_hint or wrap an existing view tree of it. The short forms forward with
 * DataBindingUtil.getDefaultComponent(), and the deprecated component forms call into
 * ViewDataBinding with the layout id. No variables are declared, so all content, listeners and the
 * check box state are handled from outside through the final fields.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_login_hint: the hint to log in or register, with close
 * button and "don't show again" box.
 */
public abstract class FragmentLoginHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox cbDontShowAgain;

  @NonNull
  public final TextView labelRegister;

  /**
   * The parameters are in alphabetical order of the field names, not in layout order, so the
   * subclass must cast its slots to match.
   */
  protected FragmentLoginHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView body,
      ImageButton btnClose,
      Button btnLogin,
      Button btnRegister,
      CheckBox cbDontShowAgain,
      TextView labelRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.cbDontShowAgain = cbDontShowAgain;
    this.labelRegister = labelRegister;
  }

  @NonNull
  public static FragmentLoginHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns a binding whose tree is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentLoginHintBinding>inflateInternal(inflater, R.layout.fragment_login_hint, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds the tree with no parent, so it is left detached.
    return ViewDataBinding.<FragmentLoginHintBinding>inflateInternal(inflater, R.layout.fragment_login_hint, null, false, component);
  }

  @NonNull
  public static FragmentLoginHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginHintBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_login_hint tree for the cast to hold.
    return (FragmentLoginHintBinding)bind(component, view, R.layout.fragment_login_hint);
  }
}
