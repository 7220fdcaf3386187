/*
 * Declares the typed handle on activity_expanded_card_deck: six view references, one of them the
 * root SwipeBackLayout, plus static factories that inflate the layout or bind an existing view.
 * Every factory passes R.layout.activity_expanded_card_deck to the binding library, which returns
 * the concrete subclass. That subclass has already filled the fields through the protected
 * constructor, so callers use the fields directly after inflate or bind returns. The overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gw.swipeback.SwipeBackLayout;
import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_expanded_card_deck: the swipe-to-close frame, the two
 * cross-fading background images and the pager of campaign cards.
 */
public abstract class ActivityExpandedCardDeckBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ViewPager cardsPager;

  @NonNull
  public final ImageView imageCampaign;

  @NonNull
  public final ImageView imageCampaign2;

  /**
   * Also the root of the inflated tree, since the subclass fills it from slot 0.
   */
  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  @NonNull
  public final TextView tvCampaignId;

  /**
   * Each argument is stored exactly once here, so the fields never change for the life of the
   * binding. _localFieldCount is 0 in ActivityExpandedCardDeckBindingImpl.
   */
  protected ActivityExpandedCardDeckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose,
      ViewPager cardsPager,
      ImageView imageCampaign,
      ImageView imageCampaign2,
      SwipeBackLayout swipeBackLayout,
      TextView tvCampaignId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.cardsPager = cardsPager;
    this.imageCampaign = imageCampaign;
    this.imageCampaign2 = imageCampaign2;
    this.swipeBackLayout = swipeBackLayout;
    this.tvCampaignId = tvCampaignId;
  }

  @NonNull
  public static ActivityExpandedCardDeckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the returned binding's root is already a child of root; when
    // false, root only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExpandedCardDeckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExpandedCardDeckBinding>inflateInternal(inflater, R.layout.activity_expanded_card_deck, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExpandedCardDeckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExpandedCardDeckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityExpandedCardDeckBinding>inflateInternal(inflater, R.layout.activity_expanded_card_deck, null, false, component);
  }

  @NonNull
  public static ActivityExpandedCardDeckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExpandedCardDeckBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is only valid for a view inflated from activity_expanded_card_deck, because the
    // library picks the binding class from that layout id.
    return (ActivityExpandedCardDeckBinding)bind(component, view, R.layout.activity_expanded_card_deck);
  }
}
