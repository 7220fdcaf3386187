/*
 * Exposes the image, title and subtext views of R.layout.fragment_intro_slide, which a subclass
 * passes in through the protected constructor. The static inflate overloads build the layout, and
 * bind wraps an inflated tree. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.fragment_intro_slide: image, title and text of one intro slide.
 */
public abstract class FragmentIntroSlideBinding extends ViewDataBinding {
  /**
   * Only holds the view; no drawable is set by this type.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView title;

  /**
   * Parameters come in the order image, subtext, title; the subclass must follow it regardless of
   * slot numbers.
   */
  protected FragmentIntroSlideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image,
      TextView subtext,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.subtext = subtext;
    this.title = title;
  }

  @NonNull
  public static FragmentIntroSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used for layout parameters only.
    return ViewDataBinding.<FragmentIntroSlideBinding>inflateInternal(inflater, R.layout.fragment_intro_slide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntroSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, leaving the root detached.
    return ViewDataBinding.<FragmentIntroSlideBinding>inflateInternal(inflater, R.layout.fragment_intro_slide, null, false, component);
  }

  @NonNull
  public static FragmentIntroSlideBinding bind(@NonNull View view) {
    // Defaults the component, which may be null, and binds the existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIntroSlideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from R.layout.fragment_intro_slide.
    return (FragmentIntroSlideBinding)bind(component, view, R.layout.fragment_intro_slide);
  }
}
