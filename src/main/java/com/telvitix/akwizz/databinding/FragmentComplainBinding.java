/*
 * Holds typed references to the views of the fragment_complain layout: a RadioGroup named choose,
 * five RadioButton options, a send Button, a headline and a close TextView. It also carries one
 * bindable value, the AbstractChallenge in mChallenge. The subclass supplies that value through
 * the abstract setChallenge, and getChallenge reads it back. The static inflate overloads create
 * the tree from R.layout.fragment_complain, and the bind overloads wrap an existing tree. Each
 * overload without a component forwards to its sibling with DataBindingUtil.getDefaultComponent().
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;
import com.telvitix.akwizz.data.model.AbstractChallenge;

public abstract class FragmentComplainBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton alreadyParticipated;

  @NonNull
  public final RadioButton brokenLink;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final RadioGroup choose;

  @NonNull
  public final TextView close;

  @NonNull
  public final RadioButton notInterested;

  @NonNull
  public final RadioButton notUnderstandable;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final RadioButton wrongLink;

  /**
   * Shared with the subclass, which writes it in setChallenge; it stays null until a challenge is
   * set.
   */
  @Bindable
  protected AbstractChallenge mChallenge;

  /**
   * The view parameters follow the alphabetical order of the field names, not their order in the
   * layout; a subclass must pass them in this order, because swapping two RadioButtons would still
   * compile.
   */
  protected FragmentComplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton alreadyParticipated, RadioButton brokenLink, Button btnSend, RadioGroup choose,
      TextView close, RadioButton notInterested, RadioButton notUnderstandable, TextView tvHeadline,
      RadioButton wrongLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadyParticipated = alreadyParticipated;
    this.brokenLink = brokenLink;
    this.btnSend = btnSend;
    this.choose = choose;
    this.close = close;
    this.notInterested = notInterested;
    this.notUnderstandable = notUnderstandable;
    this.tvHeadline = tvHeadline;
    this.wrongLink = wrongLink;
  }

  /**
   * The subclass implements this, and its setVariable routes the challenge variable id here.
   */
  public abstract void setChallenge(@Nullable AbstractChallenge challenge);

  @Nullable
  public AbstractChallenge getChallenge() {
    // Returns whatever setChallenge last stored, possibly null.
    return mChallenge;
  }

  @NonNull
  public static FragmentComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated CardView root is added to root or only takes its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentComplainBinding>inflateInternal(inflater, R.layout.fragment_complain, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentComplainBinding>inflateInternal(inflater, R.layout.fragment_complain, null, false, component);
  }

  public static FragmentComplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComplainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view tree already inflated from fragment_complain.
    return (FragmentComplainBinding)bind(component, view, R.layout.fragment_complain);
  }
}
