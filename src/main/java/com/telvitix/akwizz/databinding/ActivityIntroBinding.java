/*
 * Declares the typed handle on activity_intro: a skip TextView, a ViewPager, a TabLayout and the
 * root SwipeBackLayout, each stored once by the protected constructor. Every inflate and bind
 * overload ends in the binding library with R.layout.activity_intro, and the library returns the
 * concrete subclass that fills these fields. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gw.swipeback.SwipeBackLayout;
import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_intro: the slide pager with its dots, the skip link and
 * the swipe-to-close frame.
 */
public abstract class ActivityIntroBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ViewPager pager;

  /**
   * Also the layout's root, since the subclass fills it from slot 0.
   */
  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Only subclasses invoke this, with the views already located; ActivityIntroBindingImpl passes 0
   * for _localFieldCount.
   */
  protected ActivityIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSkip,
      ViewPager pager,
      SwipeBackLayout swipeBackLayout,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSkip = btnSkip;
    this.pager = pager;
    this.swipeBackLayout = swipeBackLayout;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated tree; with false it may be null.
    return ViewDataBinding.<ActivityIntroBinding>inflateInternal(inflater, R.layout.activity_intro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityIntroBinding>inflateInternal(inflater, R.layout.activity_intro, null, false, component);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from activity_intro fits this cast, since the binding class is chosen
    // by that layout id.
    return (ActivityIntroBinding)bind(component, view, R.layout.activity_intro);
  }
}
