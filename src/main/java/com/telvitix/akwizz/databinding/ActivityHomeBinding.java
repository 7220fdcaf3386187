/*
 * Declares the typed handle on activity_home. It holds three plain views (drawer, tabs, pager) and
 * three nested bindings for the included header, empty-state and profile-menu layouts. The inflate
 * and bind overloads hand R.layout.activity_home to the binding library, which builds the concrete
 * subclass that also creates and links the nested bindings. The short overloads pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_home: the drawer with the header, the category tabs and
 * their pager, the empty state, and the profile menu as the end drawer.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Included layouts are held as their own bindings rather than as views, so their inner views are
   * reached through these objects.
   */
  @NonNull
  public final IncludeHomeEmptyStateBinding emptyState;

  @NonNull
  public final IncludeHomeHeaderBinding header;

  @NonNull
  public final IncludeProfileMenuBinding menu;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * ActivityHomeBindingImpl passes 3 for _localFieldCount, one tracked field for each of the three
   * included bindings.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout,
      IncludeHomeEmptyStateBinding emptyState,
      IncludeHomeHeaderBinding header,
      IncludeProfileMenuBinding menu,
      TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.emptyState = emptyState;
    this.header = header;
    this.menu = menu;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the DrawerLayout root is returned detached and its layout attributes are
    // not resolved.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // This cast needs view to be the root of an activity_home inflation, because the library
    // selects the binding class by this layout id.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
