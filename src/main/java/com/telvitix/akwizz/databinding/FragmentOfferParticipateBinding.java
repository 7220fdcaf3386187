/*
 * Exposes the five views of the offer participation card as final fields, plus static factories
 * over fragment_offer_participate. inflate builds a new tree and bind wraps one that already
 * exists; each short form forwards to its component form with
 * DataBindingUtil.getDefaultComponent(). No variables exist, so the caller must set the headline,
 * text, image and button handlers on these fields.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_offer_participate: the question whether the user took
 * part in an offer, with yes and no.
 */
public abstract class FragmentOfferParticipateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ImageView campaignImage;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvText;

  /**
   * Fields are assigned once, in the alphabetical order of the parameters, and the subclass must
   * supply the views in that order.
   */
  protected FragmentOfferParticipateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNo,
      Button btnYes,
      ImageView campaignImage,
      TextView tvHeadline,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.campaignImage = campaignImage;
    this.tvHeadline = tvHeadline;
    this.tvText = tvText;
  }

  @NonNull
  public static FragmentOfferParticipateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfferParticipateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root gives the layout parameters, and the tree is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentOfferParticipateBinding>inflateInternal(inflater, R.layout.fragment_offer_participate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfferParticipateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfferParticipateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned tree is detached.
    return ViewDataBinding.<FragmentOfferParticipateBinding>inflateInternal(inflater, R.layout.fragment_offer_participate, null, false, component);
  }

  @NonNull
  public static FragmentOfferParticipateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfferParticipateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs view to be the root of a fragment_offer_participate tree.
    return (FragmentOfferParticipateBinding)bind(component, view, R.layout.fragment_offer_participate);
  }
}
