/*
 * Gives typed access to the smiles overview list screen. A swipe-to-refresh root holds three
 * sections, and each has a container, a header frame with a header text and an expand text, and a
 * RecyclerView. It also holds the nested binding for the included user header. Callers get an
 * instance by inflating fragment_smiles_overview_list or by binding a view already inflated from
 * it. Either way, a subclass casts the mapped views into the final fields. The userData field is
 * itself a binding, so code reaches the header's views through it.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvitix.akwizz.R;

public abstract class FragmentSmilesOverviewListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout approvedContainer;

  @NonNull
  public final FrameLayout approvedHeader;

  @NonNull
  public final RecyclerView approvedList;

  @NonNull
  public final LinearLayout rejectedContainer;

  @NonNull
  public final FrameLayout rejectedHeader;

  @NonNull
  public final RecyclerView rejectedList;

  /**
   * Root view of the layout; the subclass fills it from mapping slot 0.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvApprovedExpand;

  @NonNull
  public final TextView tvApprovedHeader;

  @NonNull
  public final TextView tvRejectedExpand;

  @NonNull
  public final TextView tvRejectedHeader;

  @NonNull
  public final TextView tvValidatingExpand;

  @NonNull
  public final TextView tvValidatingHeader;

  /**
   * A nested binding rather than a plain view. The subclass forwards invalidation, pending checks,
   * lifecycle owner and execution to it.
   */
  @NonNull
  public final IncludeSmilesOverviewUserHeaderBinding userData;

  @NonNull
  public final LinearLayout validatingContainer;

  @NonNull
  public final FrameLayout validatingHeader;

  @NonNull
  public final RecyclerView validatingList;

  /**
   * Takes seventeen references in alphabetical field order, not layout order. Several arguments
   * share a type, so a subclass that swaps two of them would still compile but wire the wrong
   * views.
   */
  protected FragmentSmilesOverviewListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout approvedContainer, FrameLayout approvedHeader,
      RecyclerView approvedList, LinearLayout rejectedContainer, FrameLayout rejectedHeader,
      RecyclerView rejectedList, SwipeRefreshLayout swipeContainer, TextView tvApprovedExpand,
      TextView tvApprovedHeader, TextView tvRejectedExpand, TextView tvRejectedHeader,
      TextView tvValidatingExpand, TextView tvValidatingHeader,
      IncludeSmilesOverviewUserHeaderBinding userData, LinearLayout validatingContainer,
      FrameLayout validatingHeader, RecyclerView validatingList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approvedContainer = approvedContainer;
    this.approvedHeader = approvedHeader;
    this.approvedList = approvedList;
    this.rejectedContainer = rejectedContainer;
    this.rejectedHeader = rejectedHeader;
    this.rejectedList = rejectedList;
    this.swipeContainer = swipeContainer;
    this.tvApprovedExpand = tvApprovedExpand;
    this.tvApprovedHeader = tvApprovedHeader;
    this.tvRejectedExpand = tvRejectedExpand;
    this.tvRejectedHeader = tvRejectedHeader;
    this.tvValidatingExpand = tvValidatingExpand;
    this.tvValidatingHeader = tvValidatingHeader;
    this.userData = userData;
    this.validatingContainer = validatingContainer;
    this.validatingHeader = validatingHeader;
    this.validatingList = validatingList;
  }

  @NonNull
  public static FragmentSmilesOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that passes the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmilesOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_smiles_overview_list under root. When attachToRoot is false, root only
    // supplies layout parameters, and the caller must add the returned root view.
    return ViewDataBinding.<FragmentSmilesOverviewListBinding>inflateInternal(inflater, R.layout.fragment_smiles_overview_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmilesOverviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmilesOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply until the root view is
    // attached.
    return ViewDataBinding.<FragmentSmilesOverviewListBinding>inflateInternal(inflater, R.layout.fragment_smiles_overview_list, null, false, component);
  }

  public static FragmentSmilesOverviewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmilesOverviewListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_smiles_overview_list. The cast narrows the general
    // type returned by the base bind.
    return (FragmentSmilesOverviewListBinding)bind(component, view, R.layout.fragment_smiles_overview_list);
  }
}
