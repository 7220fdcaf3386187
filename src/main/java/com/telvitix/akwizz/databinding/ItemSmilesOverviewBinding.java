/*
 * Exposes the guidelines, text views and root container of the item_smiles_overview layout as
 * final fields, set once by the subclass through the protected constructor. The static inflate
 * overloads create the layout from a LayoutInflater, either inside a parent or detached. bind
 * wraps a view that already exists. The overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent() and delegate, so only the two deprecated inflate forms and
 * the deprecated bind form reach ViewDataBinding directly.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public abstract class ItemSmilesOverviewBinding extends ViewDataBinding {
  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView smilesCount;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHeadline;

  /**
   * The parameter order fixes which cast slot in the subclass feeds which field; the two Guideline
   * parameters sit apart and could be swapped without any type error.
   */
  protected ItemSmilesOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline middleGuideline, ConstraintLayout rootContainer, TextView smilesCount,
      Guideline startGuideline, TextView tvDate, TextView tvHeadline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.middleGuideline = middleGuideline;
    this.rootContainer = rootContainer;
    this.smilesCount = smilesCount;
    this.startGuideline = startGuideline;
    this.tvDate = tvDate;
    this.tvHeadline = tvHeadline;
  }

  @NonNull
  public static ItemSmilesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component-free form; attachToRoot decides whether the new view is added to root or only
    // takes layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSmilesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSmilesOverviewBinding>inflateInternal(inflater, R.layout.item_smiles_overview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSmilesOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSmilesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot set to false leave the new view detached and without
    // container layout parameters.
    return ViewDataBinding.<ItemSmilesOverviewBinding>inflateInternal(inflater, R.layout.item_smiles_overview, null, false, component);
  }

  public static ItemSmilesOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSmilesOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id and narrows it to this type.
    return (ItemSmilesOverviewBinding)bind(component, view, R.layout.item_smiles_overview);
  }
}
