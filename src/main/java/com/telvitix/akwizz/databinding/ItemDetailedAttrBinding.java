/*
 * Abstract holder for item_detailed_attr, whose only typed view is a ViewDetailAttribute kept in
 * attrInfo. inflate creates the layout and bind wraps an existing view. The short overloads fill
 * in DataBindingUtil's default component and call the deprecated ones, which pass
 * R.layout.item_detailed_attr to ViewDataBinding.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;
import com.telvitix.akwizz.homescreen.expanded_deck.view_expanded_campaign.ViewDetailAttribute;

/**
 * Typed view holder for R.layout.item_detailed_attr: one campaign attribute with icon, title and
 * description.
 */
public abstract class ItemDetailedAttrBinding extends ViewDataBinding {
  /**
   * The field has the ViewDetailAttribute type, so that class's own methods are callable without a
   * cast.
   */
  @NonNull
  public final ViewDetailAttribute attrInfo;

  protected ItemDetailedAttrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewDetailAttribute attrInfo) {
    // Stores the view once, after ViewDataBinding is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.attrInfo = attrInfo;
  }

  @NonNull
  public static ItemDetailedAttrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is fetched on each call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailedAttrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDetailedAttrBinding>inflateInternal(inflater, R.layout.item_detailed_attr, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailedAttrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailedAttrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root.
    return ViewDataBinding.<ItemDetailedAttrBinding>inflateInternal(inflater, R.layout.item_detailed_attr, null, false, component);
  }

  @NonNull
  public static ItemDetailedAttrBinding bind(@NonNull View view) {
    // Binds a view that was inflated earlier from item_detailed_attr.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailedAttrBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's result to this type.
    return (ItemDetailedAttrBinding)bind(component, view, R.layout.item_detailed_attr);
  }
}
