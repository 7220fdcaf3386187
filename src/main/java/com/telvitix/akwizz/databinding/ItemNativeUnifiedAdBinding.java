/*
 * Gives typed access to every view of the native ad layout, so ad assets can be filled in and
 * registered. The fields are set once through the constructor, whose parameters come in name order
 * with the container last, and the concrete subclass must pass the mapped views in exactly that
 * order. The inflate and bind overloads mirror those of the other item bindings: the
 * non-deprecated ones add the default component and forward.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.item_native_unified_ad: the native ad container and the views of
 * its assets.
 */
public abstract class ItemNativeUnifiedAdBinding extends ViewDataBinding {
  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adImage;

  /**
   * MediaView is the Google Mobile Ads view that renders the ad's main image or video.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  /**
   * As a UnifiedNativeAdView, this is the view the Google Mobile Ads SDK expects the asset views
   * and the ad itself to be registered with.
   */
  @NonNull
  public final UnifiedNativeAdView admobContainer;

  /**
   * Parameters are positional and several share a type, so swapping two TextViews would still
   * compile but fill the wrong fields.
   */
  protected ItemNativeUnifiedAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adAdvertiser,
      ImageView adAppIcon,
      TextView adBody,
      Button adCallToAction,
      TextView adHeadline,
      ImageView adImage,
      MediaView adMedia,
      TextView adPrice,
      RatingBar adStars,
      TextView adStore,
      UnifiedNativeAdView admobContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adImage = adImage;
    this.adMedia = adMedia;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
    this.admobContainer = admobContainer;
  }

  @NonNull
  public static ItemNativeUnifiedAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNativeUnifiedAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNativeUnifiedAdBinding>inflateInternal(inflater, R.layout.item_native_unified_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNativeUnifiedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNativeUnifiedAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the tree is inflated detached and without parent layout params.
    return ViewDataBinding.<ItemNativeUnifiedAdBinding>inflateInternal(inflater, R.layout.item_native_unified_ad, null, false, component);
  }

  @NonNull
  public static ItemNativeUnifiedAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNativeUnifiedAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast narrows the result.
    return (ItemNativeUnifiedAdBinding)bind(component, view, R.layout.item_native_unified_ad);
  }
}
