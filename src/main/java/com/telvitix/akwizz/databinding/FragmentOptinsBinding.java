/*
 * Holds the opt-in screen's five views and offers static factories that inflate fragment_optins or
 * wrap an existing tree of it. The views are two RecyclerViews for the check boxes and the links,
 * their NestedScrollView, and the accept and cancel buttons. The short overloads use
 * DataBindingUtil.getDefaultComponent() and forward to the component forms. There are no binding
 * variables, so the lists' contents come from outside this class.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_optins: the opt-in check boxes, the links and the accept
 * and cancel buttons.
 */
public abstract class FragmentOptinsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RecyclerView cbOptinsList;

  @NonNull
  public final RecyclerView linksList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Arguments are stored as given, in alphabetical parameter order; the subclass supplies them by
   * casting its view slots.
   */
  protected FragmentOptinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel,
      Button btnOk,
      RecyclerView cbOptinsList,
      RecyclerView linksList,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.cbOptinsList = cbOptinsList;
    this.linksList = linksList;
    this.scrollView = scrollView;
  }

  @NonNull
  public static FragmentOptinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and the tree is added to it only if attachToRoot is
    // true.
    return ViewDataBinding.<FragmentOptinsBinding>inflateInternal(inflater, R.layout.fragment_optins, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOptinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the tree comes back detached.
    return ViewDataBinding.<FragmentOptinsBinding>inflateInternal(inflater, R.layout.fragment_optins, null, false, component);
  }

  @NonNull
  public static FragmentOptinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOptinsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_optins tree.
    return (FragmentOptinsBinding)bind(component, view, R.layout.fragment_optins);
  }
}
