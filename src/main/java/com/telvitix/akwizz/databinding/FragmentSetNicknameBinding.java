/*
 * Gives typed access to the six views of the nickname-setting layout: two buttons, two text views,
 * an edit text and its text input layout. Callers get an instance in one of two ways: they inflate
 * fragment_set_nickname through an inflate overload, or they bind a view already inflated from it.
 * A subclass builds each instance and casts the mapped views into the final fields, which never
 * change afterwards. Callers read and change the views through these fields instead of looking
 * them up by id.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.telvitix.akwizz.R;

public abstract class FragmentSetNicknameBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSetNickname;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionFootnote;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final TextInputLayout etlNickname;

  /**
   * The base class first records the binding component, the root and the number of observed local
   * fields. The view references then go into the fields, and the subclass must pass them in this
   * parameter order.
   */
  protected FragmentSetNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnSetNickname, TextView description, TextView descriptionFootnote,
      EditText etNickname, TextInputLayout etlNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSetNickname = btnSetNickname;
    this.description = description;
    this.descriptionFootnote = descriptionFootnote;
    this.etNickname = etNickname;
    this.etlNickname = etlNickname;
  }

  @NonNull
  public static FragmentSetNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that passes the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_set_nickname under root. When attachToRoot is false, root only supplies
    // layout parameters, and the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentSetNicknameBinding>inflateInternal(inflater, R.layout.fragment_set_nickname, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant that also uses the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view has no parent layout parameters until it is
    // attached somewhere.
    return ViewDataBinding.<FragmentSetNicknameBinding>inflateInternal(inflater, R.layout.fragment_set_nickname, null, false, component);
  }

  public static FragmentSetNicknameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetNicknameBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_set_nickname. The cast narrows the general binding
    // type that the base bind returns.
    return (FragmentSetNicknameBinding)bind(component, view, R.layout.fragment_set_nickname);
  }
}
