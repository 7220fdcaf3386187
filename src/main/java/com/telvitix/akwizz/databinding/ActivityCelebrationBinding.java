/*
 * Exposes the views of R.layout.activity_celebration as typed public fields: a plain background
 * view, a header image, and three included dialog layouts held as their own bindings. The static
 * inflate and bind methods all lead to ViewDataBinding, either inflateInternal or bind, with this
 * layout's id. The overloads without a component argument pass DataBindingUtil's default
 * component. The fields are set once in the constructor, which concrete subclasses call.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_celebration: the dimmed background, the header image
 * and the three dialogs (celebration, goal suggestions, upselling) as included bindings.
 */
public abstract class ActivityCelebrationBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final IncludeCelebrationBinding dialogCelebration;

  @NonNull
  public final ImageView dialogHeaderImage;

  @NonNull
  public final IncludeSuggestionsBinding dialogSuggestions;

  @NonNull
  public final IncludeUpsellingBinding dialogUpselling;

  /**
   * _localFieldCount tells ViewDataBinding how many observed slots to keep for change tracking;
   * the subclass passes 3, one for each included dialog.
   */
  protected ActivityCelebrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background,
      IncludeCelebrationBinding dialogCelebration,
      ImageView dialogHeaderImage,
      IncludeSuggestionsBinding dialogSuggestions,
      IncludeUpsellingBinding dialogUpselling) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.dialogCelebration = dialogCelebration;
    this.dialogHeaderImage = dialogHeaderImage;
    this.dialogSuggestions = dialogSuggestions;
    this.dialogUpselling = dialogUpselling;
  }

  @NonNull
  public static ActivityCelebrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload with the process-wide default component, set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCelebrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view
    // itself.
    return ViewDataBinding.<ActivityCelebrationBinding>inflateInternal(inflater, R.layout.activity_celebration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCelebrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCelebrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated view is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<ActivityCelebrationBinding>inflateInternal(inflater, R.layout.activity_celebration, null, false, component);
  }

  @NonNull
  public static ActivityCelebrationBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCelebrationBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on view having been inflated from R.layout.activity_celebration, so that
    // ViewDataBinding.bind can produce this binding type for the cast.
    return (ActivityCelebrationBinding)bind(component, view, R.layout.activity_celebration);
  }
}
