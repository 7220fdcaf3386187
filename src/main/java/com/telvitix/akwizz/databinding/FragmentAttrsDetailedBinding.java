/*
 * Holds typed references to the views of the fragment_attrs_detailed layout: a RecyclerView list,
 * a close ImageButton, two Guidelines and the root ConstraintLayout. The static inflate overloads
 * build a new view tree from that layout resource through ViewDataBinding.inflateInternal. The
 * bind overloads wrap a view tree that already exists. Each overload without a component argument
 * forwards to its sibling with DataBindingUtil.getDefaultComponent(). The views reach the public
 * final fields only through the protected constructor, which a concrete subclass calls once it has
 * found them.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.akwizz.R;

public abstract class FragmentAttrsDetailedBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView attrsList;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Each field is assigned exactly once here, so every reference stays fixed for the life of the
   * binding; _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected FragmentAttrsDetailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView attrsList, ImageButton btnClose, Guideline guidelineLeft,
      Guideline guidelineRight, ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attrsList = attrsList;
    this.btnClose = btnClose;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static FragmentAttrsDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout parameters and the caller must
    // add the returned root view itself, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttrsDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAttrsDetailedBinding>inflateInternal(inflater, R.layout.fragment_attrs_detailed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAttrsDetailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAttrsDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the inflated root gets no parent and no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentAttrsDetailedBinding>inflateInternal(inflater, R.layout.fragment_attrs_detailed, null, false, component);
  }

  public static FragmentAttrsDetailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAttrsDetailedBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the given view tree; the
    // result is cast to this type.
    return (FragmentAttrsDetailedBinding)bind(component, view, R.layout.fragment_attrs_detailed);
  }
}
