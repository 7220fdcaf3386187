/*
 * Exposes the phone validation screen's six views (two buttons, an edit field, an image and two
 * text views) as typed final fields. The fields are in alphabetical order, which is also the order
 * of the protected constructor's parameters. Instances are made by inflating
 * R.layout.activity_phone_validation or by binding a view already inflated from it. Each overload
 * without a component supplies DataBindingUtil.getDefaultComponent() and forwards to its
 * deprecated twin, which calls ViewDataBinding.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

/**
 * Typed view holder for R.layout.activity_phone_validation: country choice, phone number and the
 * button that requests the SMS code.
 */
public abstract class ActivityPhoneValidationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCountry;

  @NonNull
  public final Button btnGetSms;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivDropDownCountry;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvExplanation;

  /**
   * A subclass must pass the views in this parameter order. Swapping two of the same type, such as
   * tvCountryCode and tvExplanation, would compile but bind the wrong view.
   */
  protected ActivityPhoneValidationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCountry,
      Button btnGetSms,
      EditText etPhoneNumber,
      ImageView ivDropDownCountry,
      TextView tvCountryCode,
      TextView tvExplanation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCountry = btnCountry;
    this.btnGetSms = btnGetSms;
    this.etPhoneNumber = etPhoneNumber;
    this.ivDropDownCountry = ivDropDownCountry;
    this.tvCountryCode = tvCountryCode;
    this.tvExplanation = tvExplanation;
  }

  @NonNull
  public static ActivityPhoneValidationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneValidationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout parameters; true adds the view
    // to root.
    return ViewDataBinding.<ActivityPhoneValidationBinding>inflateInternal(inflater, R.layout.activity_phone_validation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneValidationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned root is detached until the caller adds it.
    return ViewDataBinding.<ActivityPhoneValidationBinding>inflateInternal(inflater, R.layout.activity_phone_validation, null, false, component);
  }

  @NonNull
  public static ActivityPhoneValidationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneValidationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning this class for activity_phone_validation.
    return (ActivityPhoneValidationBinding)bind(component, view, R.layout.activity_phone_validation);
  }
}
