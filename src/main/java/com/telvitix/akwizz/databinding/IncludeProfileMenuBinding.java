/*
 * Declares the typed handles for the profile menu layout together with four boolean properties the
 * layout can bind against. The constructor stores the given views one per field, in the order of
 * its parameter list, so a caller must pass them in that exact order. Setters for the four flags
 * are abstract, leaving a subclass to store each value and refresh the views, while the getters
 * only read the protected fields. The static inflate and bind overloads mirror those of the header
 * binding, but target R.layout.include_profile_menu and return this type.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.telvitix.akwizz.R;
import com.telvitix.akwizz.userscreen.CircleProgressBar;
import com.telvitix.akwizz.util.AvatarView;

@SuppressWarnings("unchecked")
public abstract class IncludeProfileMenuBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null, fixed once by the constructor for the lifetime of the
   * binding.
   */
  @NonNull
  public final FlexboxLayout additionalInfo;

  @NonNull
  public final TextView agb;

  @NonNull
  public final ImageView boostNotification;

  @NonNull
  public final ImageButton btnEditNickname;

  @NonNull
  public final FrameLayout btnInvite;

  @NonNull
  public final FrameLayout btnLeaderboard;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final FrameLayout btnRetentionCalendar;

  @NonNull
  public final LinearLayout btnSmilesBoost;

  @NonNull
  public final FrameLayout btnSmilesOverview;

  @NonNull
  public final FrameLayout btnSmilesShop;

  @NonNull
  public final FrameLayout btnUserData;

  @NonNull
  public final LinearLayout containerButton;

  @NonNull
  public final MaterialCardView containerCtr;

  @NonNull
  public final FrameLayout faq;

  @NonNull
  public final MaterialButton feedback;

  /**
   * Changing a ConstraintLayout Group's visibility changes that of every view it references, so
   * the nickname views can be shown or hidden together through this one handle.
   */
  @NonNull
  public final Group groupNickname;

  /**
   * Guidelines are invisible positioning aids inside the ConstraintLayout, not drawn content.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView impressum;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView ivCtr;

  @NonNull
  public final AvatarView logo;

  @NonNull
  public final CircleProgressBar pbCtr;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final MaterialButton settings;

  @NonNull
  public final TextView textSmilesShop;

  @NonNull
  public final TextView tvCtrHeadline;

  @NonNull
  public final TextView tvCtrText;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvLeaderboard;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRetentionCalendar;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView zalvaTraBoost;

  @NonNull
  public final TextView zalvaTraOverview;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvUserData;

  @NonNull
  public final FrameLayout userSettings;

  @Bindable
  protected boolean mLoggedIn;

  @Bindable
  protected boolean mBoosterEnabled;

  @Bindable
  protected boolean mBoostNeeded;

  @Bindable
  protected boolean mCmpEnabled;

  /**
   * The parameter list has one entry per view field. Its order, not the names, decides which view
   * lands in which field, so reordering it would silently swap views of the same type.
   */
  protected IncludeProfileMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout additionalInfo, TextView agb, ImageView boostNotification,
      ImageButton btnEditNickname, FrameLayout btnInvite, FrameLayout btnLeaderboard,
      MaterialButton btnLogin, MaterialButton btnLogout, MaterialButton btnRegister,
      FrameLayout btnRetentionCalendar, LinearLayout btnSmilesBoost,
      FrameLayout btnSmilesOverview, FrameLayout btnSmilesShop, FrameLayout btnUserData,
      LinearLayout containerButton, MaterialCardView containerCtr, FrameLayout faq,
      MaterialButton feedback, Group groupNickname, Guideline guidelineLeft,
      Guideline guidelineRight, Guideline guidelineTop, TextView impressum, TextView info,
      ImageView ivCtr, AvatarView logo, CircleProgressBar pbCtr, TextView privacyPolicy,
      MaterialButton settings, TextView textSmilesShop, TextView tvCtrHeadline, TextView tvCtrText,
      TextView tvFaq, TextView tvInvite, TextView tvLeaderboard, TextView tvNickname,
      TextView tvRetentionCalendar, TextView tvSettings, TextView zalvaTraBoost,
      TextView zalvaTraOverview, TextView tvUser, TextView tvUserData, FrameLayout userSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInfo = additionalInfo;
    this.agb = agb;
    this.boostNotification = boostNotification;
    this.btnEditNickname = btnEditNickname;
    this.btnInvite = btnInvite;
    this.btnLeaderboard = btnLeaderboard;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnRegister = btnRegister;
    this.btnRetentionCalendar = btnRetentionCalendar;
    this.btnSmilesBoost = btnSmilesBoost;
    this.btnSmilesOverview = btnSmilesOverview;
    this.btnSmilesShop = btnSmilesShop;
    this.btnUserData = btnUserData;
    this.containerButton = containerButton;
    this.containerCtr = containerCtr;
    this.faq = faq;
    this.feedback = feedback;
    this.groupNickname = groupNickname;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.impressum = impressum;
    this.info = info;
    this.ivCtr = ivCtr;
    this.logo = logo;
    this.pbCtr = pbCtr;
    this.privacyPolicy = privacyPolicy;
    this.settings = settings;
    this.textSmilesShop = textSmilesShop;
    this.tvCtrHeadline = tvCtrHeadline;
    this.tvCtrText = tvCtrText;
    this.tvFaq = tvFaq;
    this.tvInvite = tvInvite;
    this.tvLeaderboard = tvLeaderboard;
    this.tvNickname = tvNickname;
    this.tvRetentionCalendar = tvRetentionCalendar;
    this.tvSettings = tvSettings;
    this.zalvaTraBoost = zalvaTraBoost;
    this.zalvaTraOverview = zalvaTraOverview;
    this.tvUser = tvUser;
    this.tvUserData = tvUserData;
    this.userSettings = userSettings;
  }

  /**
   * Abstract, so the subclass chooses how the new login state is kept and which views it
   * refreshes. getLoggedIn returns whatever was last stored in mLoggedIn.
   */
  public abstract void setLoggedIn(boolean loggedIn);

  public boolean getLoggedIn() {
    return mLoggedIn;
  }

  /**
   * Same contract as setLoggedIn, for the booster flag held in mBoosterEnabled.
   */
  public abstract void setBoosterEnabled(boolean boosterEnabled);

  public boolean getBoosterEnabled() {
    return mBoosterEnabled;
  }

  /**
   * Same contract again, for mBoostNeeded.
   */
  public abstract void setBoostNeeded(boolean boostNeeded);

  public boolean getBoostNeeded() {
    return mBoostNeeded;
  }

  /**
   * And for mCmpEnabled.
   */
  public abstract void setCmpEnabled(boolean cmpEnabled);

  public boolean getCmpEnabled() {
    return mCmpEnabled;
  }

  @NonNull
  public static IncludeProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_profile_menu through the library and casts its result to this type.
    return (IncludeProfileMenuBinding)ViewDataBinding.<IncludeProfileMenuBinding>inflateInternal(inflater, R.layout.include_profile_menu, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component on, so the inflated menu has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (IncludeProfileMenuBinding)ViewDataBinding.<IncludeProfileMenuBinding>inflateInternal(inflater, R.layout.include_profile_menu, null, false, component);
  }

  @NonNull
  public static IncludeProfileMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeProfileMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from include_profile_menu, and the view must come from that
    // layout for the cast to hold.
    return (IncludeProfileMenuBinding)bind(component, view, R.layout.include_profile_menu);
  }
}
