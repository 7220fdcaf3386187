/*
 * Holds typed references to the 32 views of the fragment_detailed_transaction layout. They include
 * two action Buttons with explanation texts, the campaign image and texts, label and value
 * TextView pairs for date, time, status, smiles and rules, seven FrameLayout dividers, three
 * Guidelines, three ConstraintLayout Groups and a WebView for instructions. It declares no
 * bindable variable, so only the views are exposed. The static inflate overloads build the tree
 * from R.layout.fragment_detailed_transaction, and the bind overloads wrap an existing one. Each
 * overload without a component forwards with DataBindingUtil.getDefaultComponent().
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public abstract class FragmentDetailedTransactionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateTicket;

  @NonNull
  public final Button btnOffer;

  @NonNull
  public final TextView campaignHeadline;

  /**
   * The image view for the campaign; this class never loads content into it.
   */
  @NonNull
  public final ImageView campaignImage;

  @NonNull
  public final TextView campaignSubtitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateLabel;

  /**
   * The dividers are plain FrameLayouts; all seven share a type, so they are told apart only by
   * field name.
   */
  @NonNull
  public final FrameLayout divider1;

  @NonNull
  public final FrameLayout divider2;

  @NonNull
  public final FrameLayout divider3;

  @NonNull
  public final FrameLayout divider4;

  @NonNull
  public final FrameLayout divider5;

  @NonNull
  public final FrameLayout divider6;

  @NonNull
  public final FrameLayout dividerRules;

  /**
   * A Guideline is a layout-only anchor for ConstraintLayout constraints and is not drawn, so
   * changing its position moves the views constrained to it.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline imageGuideline;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting
   * visibility on offerGroup shows or hides that whole set in one call; remainingTimeGroup and
   * rulesGroup work the same way.
   */
  @NonNull
  public final Group offerGroup;

  @NonNull
  public final TextView offerwallInstructions;

  @NonNull
  public final Group remainingTimeGroup;

  @NonNull
  public final Group rulesGroup;

  @NonNull
  public final TextView rulesLabel;

  @NonNull
  public final TextView smilesCount;

  @NonNull
  public final TextView smilesLabel;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView timeRemaining;

  @NonNull
  public final TextView tvBtnCreateTicketExplanation;

  @NonNull
  public final TextView tvBtnOfferExplanation;

  /**
   * Instruction content is displayed through a WebView rather than one of the TextViews.
   */
  @NonNull
  public final WebView webInstructions;

  /**
   * The 32 view parameters follow the alphabetical order of the field names; many share TextView
   * or FrameLayout, so a subclass that passes two of them in the wrong order still compiles and
   * binds the wrong view to a field.
   */
  protected FragmentDetailedTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreateTicket, Button btnOffer, TextView campaignHeadline,
      ImageView campaignImage, TextView campaignSubtitle, TextView date, TextView dateLabel,
      FrameLayout divider1, FrameLayout divider2, FrameLayout divider3, FrameLayout divider4,
      FrameLayout divider5, FrameLayout divider6, FrameLayout dividerRules, Guideline endGuideline,
      Guideline imageGuideline, Group offerGroup, TextView offerwallInstructions,
      Group remainingTimeGroup, Group rulesGroup, TextView rulesLabel, TextView smilesCount,
      TextView smilesLabel, Guideline startGuideline, TextView status, TextView statusLabel,
      TextView time, TextView timeLabel, TextView timeRemaining, TextView tvBtnCreateTicketExplanation,
      TextView tvBtnOfferExplanation, WebView webInstructions) {
    // The superclass must be set up before the fields, because Java requires the super call first;
    // after it, each field is assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateTicket = btnCreateTicket;
    this.btnOffer = btnOffer;
    this.campaignHeadline = campaignHeadline;
    this.campaignImage = campaignImage;
    this.campaignSubtitle = campaignSubtitle;
    this.date = date;
    this.dateLabel = dateLabel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.dividerRules = dividerRules;
    this.endGuideline = endGuideline;
    this.imageGuideline = imageGuideline;
    this.offerGroup = offerGroup;
    this.offerwallInstructions = offerwallInstructions;
    this.remainingTimeGroup = remainingTimeGroup;
    this.rulesGroup = rulesGroup;
    this.rulesLabel = rulesLabel;
    this.smilesCount = smilesCount;
    this.smilesLabel = smilesLabel;
    this.startGuideline = startGuideline;
    this.status = status;
    this.statusLabel = statusLabel;
    this.time = time;
    this.timeLabel = timeLabel;
    this.timeRemaining = timeRemaining;
    this.tvBtnCreateTicketExplanation = tvBtnCreateTicketExplanation;
    this.tvBtnOfferExplanation = tvBtnOfferExplanation;
    this.webInstructions = webInstructions;
  }

  @NonNull
  public static FragmentDetailedTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the inflated tree is added to root or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailedTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailedTransactionBinding>inflateInternal(inflater, R.layout.fragment_detailed_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailedTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailedTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<FragmentDetailedTransactionBinding>inflateInternal(inflater, R.layout.fragment_detailed_transaction, null, false, component);
  }

  public static FragmentDetailedTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailedTransactionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view tree came from fragment_detailed_transaction, the layout id passed
    // here.
    return (FragmentDetailedTransactionBinding)bind(component, view, R.layout.fragment_detailed_transaction);
  }
}
