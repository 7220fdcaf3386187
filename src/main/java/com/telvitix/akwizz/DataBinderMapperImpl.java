/*
 * Turns an inflated data-binding layout into its typed binding object, and answers the related
 * reverse lookups. getDataBinder translates an R.layout id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag string, and constructs the binding class
 * that matches both. getLayoutId maps a tag string back to an R.layout id, and convertBrIdToString
 * maps small integer ids to property names. All three tables are static: they are filled once in
 * static initializers and only read afterwards, so instances carry no state of their own.
 * collectDependencies returns one further mapper to use alongside this one.
 */
package com.telvitix.akwizz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.databinding.ActivityCelebrationBindingImpl;
import com.telvitix.akwizz.databinding.ActivityChallengeJukeboxBindingImpl;
import com.telvitix.akwizz.databinding.ActivityChallengesBindingImpl;
import com.telvitix.akwizz.databinding.ActivityExpandedCardDeckBindingImpl;
import com.telvitix.akwizz.databinding.ActivityFriendsBindingImpl;
import com.telvitix.akwizz.databinding.ActivityHomeBindingImpl;
import com.telvitix.akwizz.databinding.ActivityIntroBindingImpl;
import com.telvitix.akwizz.databinding.ActivityLeaderboardBindingImpl;
import com.telvitix.akwizz.databinding.ActivityMicrositeChallengeBindingImpl;
import com.telvitix.akwizz.databinding.ActivityOnboardingBindingImpl;
import com.telvitix.akwizz.databinding.ActivityPhoneValidationBindingImpl;
import com.telvitix.akwizz.databinding.ActivityRewardsBindingImpl;
import com.telvitix.akwizz.databinding.ActivitySettingsBindingImpl;
import com.telvitix.akwizz.databinding.ActivitySmilesBoostBindingImpl;
import com.telvitix.akwizz.databinding.ActivitySmilesOverviewBindingImpl;
import com.telvitix.akwizz.databinding.ActivityUserPageBindingImpl;
import com.telvitix.akwizz.databinding.FragmentAgbBindingImpl;
import com.telvitix.akwizz.databinding.FragmentAttrsDetailedBindingImpl;
import com.telvitix.akwizz.databinding.FragmentComplainBindingImpl;
import com.telvitix.akwizz.databinding.FragmentCtrBindingImpl;
import com.telvitix.akwizz.databinding.FragmentDetailedTransactionBindingImpl;
import com.telvitix.akwizz.databinding.FragmentDeveloperBindingImpl;
import com.telvitix.akwizz.databinding.FragmentFriendsInfoBindingImpl;
import com.telvitix.akwizz.databinding.FragmentFriendsLandingPageBindingH700dpImpl;
import com.telvitix.akwizz.databinding.FragmentFriendsLandingPageBindingImpl;
import com.telvitix.akwizz.databinding.FragmentFriendsListBindingImpl;
import com.telvitix.akwizz.databinding.FragmentImpressumBindingImpl;
import com.telvitix.akwizz.databinding.FragmentIntroSlideBindingImpl;
import com.telvitix.akwizz.databinding.FragmentJumpPageBindingImpl;
import com.telvitix.akwizz.databinding.FragmentLoginBindingImpl;
import com.telvitix.akwizz.databinding.FragmentLoginHintBindingImpl;
import com.telvitix.akwizz.databinding.FragmentOfferParticipateBindingImpl;
import com.telvitix.akwizz.databinding.FragmentOptinsBindingImpl;
import com.telvitix.akwizz.databinding.FragmentPendingSmilesBindingImpl;
import com.telvitix.akwizz.databinding.FragmentRetentionCalendarBindingImpl;
import com.telvitix.akwizz.databinding.FragmentRetentionHintBindingImpl;
import com.telvitix.akwizz.databinding.FragmentSetNicknameBindingImpl;
import com.telvitix.akwizz.databinding.FragmentSmilesOverviewListBindingImpl;
import com.telvitix.akwizz.databinding.IncludeCelebrationBindingImpl;
import com.telvitix.akwizz.databinding.IncludeHomeEmptyStateBindingImpl;
import com.telvitix.akwizz.databinding.IncludeHomeHeaderBindingImpl;
import com.telvitix.akwizz.databinding.IncludeProfileMenuBindingImpl;
import com.telvitix.akwizz.databinding.IncludeRewardDetailedBindingImpl;
import com.telvitix.akwizz.databinding.IncludeSmilesOverviewUserHeaderBindingImpl;
import com.telvitix.akwizz.databinding.IncludeSuggestionsBindingImpl;
import com.telvitix.akwizz.databinding.IncludeUpsellingBindingImpl;
import com.telvitix.akwizz.databinding.ItemCampaignBindingImpl;
import com.telvitix.akwizz.databinding.ItemCarouselBindingImpl;
import com.telvitix.akwizz.databinding.ItemCarouselItemBindingImpl;
import com.telvitix.akwizz.databinding.ItemChallengeBindingImpl;
import com.telvitix.akwizz.databinding.ItemChallengeStateBindingImpl;
import com.telvitix.akwizz.databinding.ItemDetailedAttrBindingImpl;
import com.telvitix.akwizz.databinding.ItemFriendBindingImpl;
import com.telvitix.akwizz.databinding.ItemGoalRewardBindingImpl;
import com.telvitix.akwizz.databinding.ItemMrectAdBindingImpl;
import com.telvitix.akwizz.databinding.ItemNativeUnifiedAdBindingImpl;
import com.telvitix.akwizz.databinding.ItemOptinBindingImpl;
import com.telvitix.akwizz.databinding.ItemOptinLinkBindingImpl;
import com.telvitix.akwizz.databinding.ItemSectionHeaderBindingImpl;
import com.telvitix.akwizz.databinding.ItemSettingsRtaBindingImpl;
import com.telvitix.akwizz.databinding.ItemSmilesOverviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every override reads the static tables below. A new data-binding layout needs four things: a
 * local code constant, a put in the first static block, a case in the single-view getDataBinder,
 * and a key in InnerLayoutIdLookup. Without them, lookups for that layout fall back to null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, never 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats 0 as "layout not handled here", so a layout given code 0 could not
   * be told apart from an unknown one. Codes 1 to 16 cover the activity layouts.
   */
  private static final int LAYOUT_ACTIVITYCELEBRATION = 1;

  private static final int LAYOUT_ACTIVITYCHALLENGEJUKEBOX = 2;

  private static final int LAYOUT_ACTIVITYCHALLENGES = 3;

  private static final int LAYOUT_ACTIVITYEXPANDEDCARDDECK = 4;

  private static final int LAYOUT_ACTIVITYFRIENDS = 5;

  private static final int LAYOUT_ACTIVITYHOME = 6;

  private static final int LAYOUT_ACTIVITYINTRO = 7;

  private static final int LAYOUT_ACTIVITYLEADERBOARD = 8;

  private static final int LAYOUT_ACTIVITYMICROSITECHALLENGE = 9;

  private static final int LAYOUT_ACTIVITYONBOARDING = 10;

  private static final int LAYOUT_ACTIVITYPHONEVALIDATION = 11;

  private static final int LAYOUT_ACTIVITYREWARDS = 12;

  private static final int LAYOUT_ACTIVITYSETTINGS = 13;

  private static final int LAYOUT_ACTIVITYSMILESBOOST = 14;

  private static final int LAYOUT_ACTIVITYSMILESOVERVIEW = 15;

  private static final int LAYOUT_ACTIVITYUSERPAGE = 16;

  /**
   * Codes 17 to 37 cover the fragment layouts. These values mean something only inside this class:
   * they serve as switch labels, and INTERNAL_LAYOUT_ID_LOOKUP is the only bridge from R.layout
   * ids to them.
   */
  private static final int LAYOUT_FRAGMENTAGB = 17;

  private static final int LAYOUT_FRAGMENTATTRSDETAILED = 18;

  private static final int LAYOUT_FRAGMENTCOMPLAIN = 19;

  private static final int LAYOUT_FRAGMENTCTR = 20;

  private static final int LAYOUT_FRAGMENTDETAILEDTRANSACTION = 21;

  private static final int LAYOUT_FRAGMENTDEVELOPER = 22;

  private static final int LAYOUT_FRAGMENTFRIENDSINFO = 23;

  /**
   * fragment_friends_landing_page has a single local code even though two layout variants exist.
   * Both variants share one R.layout id, and the tag check in getDataBinder picks between them.
   */
  private static final int LAYOUT_FRAGMENTFRIENDSLANDINGPAGE = 24;

  private static final int LAYOUT_FRAGMENTFRIENDSLIST = 25;

  private static final int LAYOUT_FRAGMENTIMPRESSUM = 26;

  private static final int LAYOUT_FRAGMENTINTROSLIDE = 27;

  private static final int LAYOUT_FRAGMENTJUMPPAGE = 28;

  private static final int LAYOUT_FRAGMENTLOGIN = 29;

  private static final int LAYOUT_FRAGMENTLOGINHINT = 30;

  private static final int LAYOUT_FRAGMENTOFFERPARTICIPATE = 31;

  private static final int LAYOUT_FRAGMENTOPTINS = 32;

  private static final int LAYOUT_FRAGMENTPENDINGSMILES = 33;

  private static final int LAYOUT_FRAGMENTRETENTIONCALENDAR = 34;

  private static final int LAYOUT_FRAGMENTRETENTIONHINT = 35;

  private static final int LAYOUT_FRAGMENTSETNICKNAME = 36;

  private static final int LAYOUT_FRAGMENTSMILESOVERVIEWLIST = 37;

  /**
   * Codes 38 to 45 cover the include layouts. They are bound the same way as top-level layouts: by
   * the R.layout id plus the tag on the included root view.
   */
  private static final int LAYOUT_INCLUDECELEBRATION = 38;

  private static final int LAYOUT_INCLUDEHOMEEMPTYSTATE = 39;

  private static final int LAYOUT_INCLUDEHOMEHEADER = 40;

  private static final int LAYOUT_INCLUDEPROFILEMENU = 41;

  private static final int LAYOUT_INCLUDEREWARDDETAILED = 42;

  private static final int LAYOUT_INCLUDESMILESOVERVIEWUSERHEADER = 43;

  private static final int LAYOUT_INCLUDESUGGESTIONS = 44;

  private static final int LAYOUT_INCLUDEUPSELLING = 45;

  /**
   * Codes 46 to 60 cover the item layouts. Each still needs an exact tag match, so a view inflated
   * from a different layout throws instead of being bound as this one.
   */
  private static final int LAYOUT_ITEMCAMPAIGN = 46;

  private static final int LAYOUT_ITEMCAROUSEL = 47;

  private static final int LAYOUT_ITEMCAROUSELITEM = 48;

  private static final int LAYOUT_ITEMCHALLENGE = 49;

  private static final int LAYOUT_ITEMCHALLENGESTATE = 50;

  private static final int LAYOUT_ITEMDETAILEDATTR = 51;

  private static final int LAYOUT_ITEMFRIEND = 52;

  private static final int LAYOUT_ITEMGOALREWARD = 53;

  private static final int LAYOUT_ITEMMRECTAD = 54;

  private static final int LAYOUT_ITEMNATIVEUNIFIEDAD = 55;

  private static final int LAYOUT_ITEMOPTIN = 56;

  private static final int LAYOUT_ITEMOPTINLINK = 57;

  private static final int LAYOUT_ITEMSECTIONHEADER = 58;

  private static final int LAYOUT_ITEMSETTINGSRTA = 59;

  /**
   * 60 is the highest code and equals the number of distinct layouts, which is also the initial
   * capacity given to INTERNAL_LAYOUT_ID_LOOKUP. The next layout added would take 61.
   */
  private static final int LAYOUT_ITEMSMILESOVERVIEW = 60;

  /**
   * Keyed by R.layout id, with the local code as value. The capacity of 60 is only an initial
   * size; SparseIntArray grows if more keys are put. It is written only in the static block below
   * and read by both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(60);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts does not affect lookups. Example: put(R.layout.activity_celebration, 1) makes a later
    // get(R.layout.activity_celebration) return 1, while get of any layout id not listed here
    // returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_celebration, LAYOUT_ACTIVITYCELEBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge_jukebox, LAYOUT_ACTIVITYCHALLENGEJUKEBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenges, LAYOUT_ACTIVITYCHALLENGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_expanded_card_deck, LAYOUT_ACTIVITYEXPANDEDCARDDECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friends, LAYOUT_ACTIVITYFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_leaderboard, LAYOUT_ACTIVITYLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_microsite_challenge, LAYOUT_ACTIVITYMICROSITECHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_validation, LAYOUT_ACTIVITYPHONEVALIDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rewards, LAYOUT_ACTIVITYREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smiles_boost, LAYOUT_ACTIVITYSMILESBOOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smiles_overview, LAYOUT_ACTIVITYSMILESOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_page, LAYOUT_ACTIVITYUSERPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agb, LAYOUT_FRAGMENTAGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attrs_detailed, LAYOUT_FRAGMENTATTRSDETAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complain, LAYOUT_FRAGMENTCOMPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ctr, LAYOUT_FRAGMENTCTR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detailed_transaction, LAYOUT_FRAGMENTDETAILEDTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_developer, LAYOUT_FRAGMENTDEVELOPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends_info, LAYOUT_FRAGMENTFRIENDSINFO);
    // There is only one put for the friends landing page, because both of its variants are reached
    // through this single R.layout id and code 24.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends_landing_page, LAYOUT_FRAGMENTFRIENDSLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends_list, LAYOUT_FRAGMENTFRIENDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_impressum, LAYOUT_FRAGMENTIMPRESSUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_slide, LAYOUT_FRAGMENTINTROSLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jump_page, LAYOUT_FRAGMENTJUMPPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_hint, LAYOUT_FRAGMENTLOGINHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offer_participate, LAYOUT_FRAGMENTOFFERPARTICIPATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_optins, LAYOUT_FRAGMENTOPTINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pending_smiles, LAYOUT_FRAGMENTPENDINGSMILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retention_calendar, LAYOUT_FRAGMENTRETENTIONCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retention_hint, LAYOUT_FRAGMENTRETENTIONHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_nickname, LAYOUT_FRAGMENTSETNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smiles_overview_list, LAYOUT_FRAGMENTSMILESOVERVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_celebration, LAYOUT_INCLUDECELEBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_empty_state, LAYOUT_INCLUDEHOMEEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_home_header, LAYOUT_INCLUDEHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_profile_menu, LAYOUT_INCLUDEPROFILEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_reward_detailed, LAYOUT_INCLUDEREWARDDETAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_smiles_overview_user_header, LAYOUT_INCLUDESMILESOVERVIEWUSERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_suggestions, LAYOUT_INCLUDESUGGESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_upselling, LAYOUT_INCLUDEUPSELLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_campaign, LAYOUT_ITEMCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_carousel, LAYOUT_ITEMCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_carousel_item, LAYOUT_ITEMCAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_challenge, LAYOUT_ITEMCHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_challenge_state, LAYOUT_ITEMCHALLENGESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detailed_attr, LAYOUT_ITEMDETAILEDATTR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend, LAYOUT_ITEMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goal_reward, LAYOUT_ITEMGOALREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mrect_ad, LAYOUT_ITEMMRECTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_unified_ad, LAYOUT_ITEMNATIVEUNIFIEDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_optin, LAYOUT_ITEMOPTIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_optin_link, LAYOUT_ITEMOPTINLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_section_header, LAYOUT_ITEMSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_rta, LAYOUT_ITEMSETTINGSRTA);
    // This is the last of the 60 puts. Each local code from 1 to 60 appears exactly once as a
    // value, so no two layouts share a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smiles_overview, LAYOUT_ITEMSMILESOVERVIEW);
  }

  /**
   * Builds the binding for a single inflated root view, using two checks in order. First, the
   * R.layout id must map to a positive local code. Second, the view's tag must equal the exact tag
   * string expected for that layout. An unmapped layoutId returns null without touching the view;
   * a mapped one with a missing or wrong tag throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for layoutId R.layout.activity_home this yields 6, which leads to the
    // LAYOUT_ACTIVITYHOME case. For a layout id not put above it yields 0, and the method skips
    // straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to belong here, so views from unmapped
      // layouts are never required to carry a tag. A null view would fail at this call.
      final Object tag = view.getTag();
      // A missing tag raises a RuntimeException instead of returning null, because null from this
      // method already means "layout not handled". A mapped layout without a tag cannot be matched
      // to any binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with a string literal, construct the
      // binding on a match, otherwise throw IllegalArgumentException naming the layout and the tag
      // received. Calling equals on the literal means a tag that is not a String simply fails to
      // match.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCELEBRATION: {
          // The comparison is exact and case-sensitive. A tag such as
          // "layout/activity_celebration_1", or one belonging to another layout, falls through to
          // the throw below.
          if ("layout/activity_celebration_0".equals(tag)) {
            return new ActivityCelebrationBindingImpl(component, view);
          }
          // Putting the received tag in the message shows which layout the view actually came from
          // when the wrong view is passed in with this layout id.
          throw new IllegalArgumentException("The tag for activity_celebration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHALLENGEJUKEBOX: {
          if ("layout/activity_challenge_jukebox_0".equals(tag)) {
            return new ActivityChallengeJukeboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_jukebox is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHALLENGES: {
          if ("layout/activity_challenges_0".equals(tag)) {
            return new ActivityChallengesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenges is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPANDEDCARDDECK: {
          if ("layout/activity_expanded_card_deck_0".equals(tag)) {
            return new ActivityExpandedCardDeckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_expanded_card_deck is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRIENDS: {
          if ("layout/activity_friends_0".equals(tag)) {
            return new ActivityFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_friends is invalid. Received: " + tag);
        }
        // Worked path: layoutId R.layout.activity_home gives code 6. A root view tagged
        // "layout/activity_home_0" then produces a new ActivityHomeBindingImpl built from the
        // component and that view; any other tag throws.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEADERBOARD: {
          if ("layout/activity_leaderboard_0".equals(tag)) {
            return new ActivityLeaderboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_leaderboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMICROSITECHALLENGE: {
          if ("layout/activity_microsite_challenge_0".equals(tag)) {
            return new ActivityMicrositeChallengeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_microsite_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONEVALIDATION: {
          if ("layout/activity_phone_validation_0".equals(tag)) {
            return new ActivityPhoneValidationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_validation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREWARDS: {
          if ("layout/activity_rewards_0".equals(tag)) {
            return new ActivityRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMILESBOOST: {
          if ("layout/activity_smiles_boost_0".equals(tag)) {
            return new ActivitySmilesBoostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_smiles_boost is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMILESOVERVIEW: {
          if ("layout/activity_smiles_overview_0".equals(tag)) {
            return new ActivitySmilesOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_smiles_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPAGE: {
          if ("layout/activity_user_page_0".equals(tag)) {
            return new ActivityUserPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_page is invalid. Received: " + tag);
        }
        // From here to code 37 the fragment cases follow the same single-tag rule. Only the
        // friends landing page case accepts more than one tag.
        case  LAYOUT_FRAGMENTAGB: {
          if ("layout/fragment_agb_0".equals(tag)) {
            return new FragmentAgbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agb is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTRSDETAILED: {
          if ("layout/fragment_attrs_detailed_0".equals(tag)) {
            return new FragmentAttrsDetailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attrs_detailed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPLAIN: {
          if ("layout/fragment_complain_0".equals(tag)) {
            return new FragmentComplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCTR: {
          if ("layout/fragment_ctr_0".equals(tag)) {
            return new FragmentCtrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ctr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILEDTRANSACTION: {
          if ("layout/fragment_detailed_transaction_0".equals(tag)) {
            return new FragmentDetailedTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detailed_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVELOPER: {
          if ("layout/fragment_developer_0".equals(tag)) {
            return new FragmentDeveloperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_developer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDSINFO: {
          if ("layout/fragment_friends_info_0".equals(tag)) {
            return new FragmentFriendsInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends_info is invalid. Received: " + tag);
        }
        // This is the one case with two accepted tags. Both variants share code 24 and one
        // R.layout id, so only the tag, which names the resource folder the layout came from,
        // tells them apart.
        case  LAYOUT_FRAGMENTFRIENDSLANDINGPAGE: {
          if ("layout/fragment_friends_landing_page_0".equals(tag)) {
            return new FragmentFriendsLandingPageBindingImpl(component, view);
          }
          // A view inflated from the layout-h700dp folder, which Android selects when the
          // available screen height is at least 700dp, gets the separate
          // FragmentFriendsLandingPageBindingH700dpImpl class. The plain-folder tag is tested
          // first, but the order does not change the result because the two strings differ.
          if ("layout-h700dp/fragment_friends_landing_page_0".equals(tag)) {
            return new FragmentFriendsLandingPageBindingH700dpImpl(component, view);
          }
          // Reached only when the tag matches neither folder variant.
          throw new IllegalArgumentException("The tag for fragment_friends_landing_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDSLIST: {
          if ("layout/fragment_friends_list_0".equals(tag)) {
            return new FragmentFriendsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMPRESSUM: {
          if ("layout/fragment_impressum_0".equals(tag)) {
            return new FragmentImpressumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_impressum is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTROSLIDE: {
          if ("layout/fragment_intro_slide_0".equals(tag)) {
            return new FragmentIntroSlideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro_slide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJUMPPAGE: {
          if ("layout/fragment_jump_page_0".equals(tag)) {
            return new FragmentJumpPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jump_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINHINT: {
          if ("layout/fragment_login_hint_0".equals(tag)) {
            return new FragmentLoginHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERPARTICIPATE: {
          if ("layout/fragment_offer_participate_0".equals(tag)) {
            return new FragmentOfferParticipateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offer_participate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTINS: {
          if ("layout/fragment_optins_0".equals(tag)) {
            return new FragmentOptinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_optins is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENDINGSMILES: {
          if ("layout/fragment_pending_smiles_0".equals(tag)) {
            return new FragmentPendingSmilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pending_smiles is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETENTIONCALENDAR: {
          if ("layout/fragment_retention_calendar_0".equals(tag)) {
            return new FragmentRetentionCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retention_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETENTIONHINT: {
          if ("layout/fragment_retention_hint_0".equals(tag)) {
            return new FragmentRetentionHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retention_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETNICKNAME: {
          if ("layout/fragment_set_nickname_0".equals(tag)) {
            return new FragmentSetNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMILESOVERVIEWLIST: {
          if ("layout/fragment_smiles_overview_list_0".equals(tag)) {
            return new FragmentSmilesOverviewListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smiles_overview_list is invalid. Received: " + tag);
        }
        // Include layouts follow the same contract. The root view of the included layout must
        // carry its own tag for that include layout, or the call throws.
        case  LAYOUT_INCLUDECELEBRATION: {
          if ("layout/include_celebration_0".equals(tag)) {
            return new IncludeCelebrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_celebration is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHOMEEMPTYSTATE: {
          if ("layout/include_home_empty_state_0".equals(tag)) {
            return new IncludeHomeEmptyStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_home_empty_state is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHOMEHEADER: {
          if ("layout/include_home_header_0".equals(tag)) {
            return new IncludeHomeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPROFILEMENU: {
          if ("layout/include_profile_menu_0".equals(tag)) {
            return new IncludeProfileMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_profile_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEREWARDDETAILED: {
          if ("layout/include_reward_detailed_0".equals(tag)) {
            return new IncludeRewardDetailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reward_detailed is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESMILESOVERVIEWUSERHEADER: {
          if ("layout/include_smiles_overview_user_header_0".equals(tag)) {
            return new IncludeSmilesOverviewUserHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smiles_overview_user_header is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESUGGESTIONS: {
          if ("layout/include_suggestions_0".equals(tag)) {
            return new IncludeSuggestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_suggestions is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEUPSELLING: {
          if ("layout/include_upselling_0".equals(tag)) {
            return new IncludeUpsellingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_upselling is invalid. Received: " + tag);
        }
        // Item layouts are checked the same way. A view inflated from one item layout cannot be
        // bound as another, because the tag names the layout it came from.
        case  LAYOUT_ITEMCAMPAIGN: {
          if ("layout/item_campaign_0".equals(tag)) {
            return new ItemCampaignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_campaign is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAROUSEL: {
          if ("layout/item_carousel_0".equals(tag)) {
            return new ItemCarouselBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAROUSELITEM: {
          if ("layout/item_carousel_item_0".equals(tag)) {
            return new ItemCarouselItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_carousel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHALLENGE: {
          if ("layout/item_challenge_0".equals(tag)) {
            return new ItemChallengeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHALLENGESTATE: {
          if ("layout/item_challenge_state_0".equals(tag)) {
            return new ItemChallengeStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_challenge_state is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILEDATTR: {
          if ("layout/item_detailed_attr_0".equals(tag)) {
            return new ItemDetailedAttrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detailed_attr is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIEND: {
          if ("layout/item_friend_0".equals(tag)) {
            return new ItemFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOALREWARD: {
          if ("layout/item_goal_reward_0".equals(tag)) {
            return new ItemGoalRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goal_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMRECTAD: {
          if ("layout/item_mrect_ad_0".equals(tag)) {
            return new ItemMrectAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mrect_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEUNIFIEDAD: {
          if ("layout/item_native_unified_ad_0".equals(tag)) {
            return new ItemNativeUnifiedAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_unified_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPTIN: {
          if ("layout/item_optin_0".equals(tag)) {
            return new ItemOptinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_optin is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPTINLINK: {
          if ("layout/item_optin_link_0".equals(tag)) {
            return new ItemOptinLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_optin_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSECTIONHEADER: {
          if ("layout/item_section_header_0".equals(tag)) {
            return new ItemSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSRTA: {
          if ("layout/item_settings_rta_0".equals(tag)) {
            return new ItemSettingsRtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_rta is invalid. Received: " + tag);
        }
        // This is the final case, and there is no default branch. A positive code without a case
        // would fall through to return null, but each of the 60 codes stored in
        // INTERNAL_LAYOUT_ID_LOOKUP has a case. So for mapped layouts the switch either returns or
        // throws.
        case  LAYOUT_ITEMSMILESOVERVIEW: {
          if ("layout/item_smiles_overview_0".equals(tag)) {
            return new ItemSmilesOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_smiles_overview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id mapped to 0, meaning this mapper does not handle it.
    return null;
  }

  /**
   * Variant for a binding built from several root views; for this mapper it never returns a
   * binding. Null or empty input gives null, and an unmapped layoutId gives null. A mapped
   * layoutId only has its first view's tag checked before null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes before views[0] is read, so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views are never inspected. A null element
      // at index 0 would fail here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same error as the single-view form: a mapped layout whose first root lacks a tag throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // This branch has no case for any layout, so even a correctly tagged view of a mapped layout
    // ends here with null.
    return null;
  }

  /**
   * Works in the reverse direction of getDataBinder, from a tag string to an R.layout id. Null and
   * unknown tags return 0, so 0 means "not found" here as well. Example: "layout/fragment_login_0"
   * yields R.layout.fragment_login. Both "layout/fragment_friends_landing_page_0" and
   * "layout-h700dp/fragment_friends_landing_page_0" yield the same
   * R.layout.fragment_friends_landing_page.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early keeps a null tag away from the lookup and avoids loading InnerLayoutIdLookup
    // when there is nothing to find.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the table is built
    // on the first call with a non-null tag, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing; returning tmpVal directly for an unknown tag would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small integer property id to its name through InnerBrLookup. Ids 0 to 9 are known.
   * SparseArray.get returns null for any other id, and that null is returned unchanged. Example: 7
   * gives "loggedIn", 10 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers to consult besides this one. Every call creates a new list and a new
   * mapper instance; the capacity of 1 matches the single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written with its full package name because it has the same simple name as this class.
    // Without the qualifier, the name would refer to this class itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString. Its static initializer runs on first use,
   * so the table is built only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 10 matches the ten entries below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Keys run without gaps from 0 to 9. The names, with "_all" at 0, are in ascending string
      // order.
      sKeys.put(0, "_all");
      sKeys.put(1, "adsLimited");
      sKeys.put(2, "boostNeeded");
      sKeys.put(3, "boosterEnabled");
      sKeys.put(4, "challenge");
      sKeys.put(5, "cmpEnabled");
      sKeys.put(6, "locationPermissionGranted");
      sKeys.put(7, "loggedIn");
      sKeys.put(8, "notification");
      sKeys.put(9, "selected");
    }
  }

  /**
   * Holds the tag-to-layout-id table for getLayoutId and, like InnerBrLookup, is built on first
   * use. The initial capacity of 61 equals the number of entries: one per layout plus the extra
   * h700dp variant tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(61);

    static {
      // Keys are the same tag strings that getDataBinder compares against. Values are R.layout
      // ids, not local codes, so a result from getLayoutId can be passed to getDataBinder as its
      // layoutId.
      sKeys.put("layout/activity_celebration_0", com.telvitix.akwizz.R.layout.activity_celebration);
      sKeys.put("layout/activity_challenge_jukebox_0", com.telvitix.akwizz.R.layout.activity_challenge_jukebox);
      sKeys.put("layout/activity_challenges_0", com.telvitix.akwizz.R.layout.activity_challenges);
      sKeys.put("layout/activity_expanded_card_deck_0", com.telvitix.akwizz.R.layout.activity_expanded_card_deck);
      sKeys.put("layout/activity_friends_0", com.telvitix.akwizz.R.layout.activity_friends);
      sKeys.put("layout/activity_home_0", com.telvitix.akwizz.R.layout.activity_home);
      sKeys.put("layout/activity_intro_0", com.telvitix.akwizz.R.layout.activity_intro);
      sKeys.put("layout/activity_leaderboard_0", com.telvitix.akwizz.R.layout.activity_leaderboard);
      sKeys.put("layout/activity_microsite_challenge_0", com.telvitix.akwizz.R.layout.activity_microsite_challenge);
      sKeys.put("layout/activity_onboarding_0", com.telvitix.akwizz.R.layout.activity_onboarding);
      sKeys.put("layout/activity_phone_validation_0", com.telvitix.akwizz.R.layout.activity_phone_validation);
      sKeys.put("layout/activity_rewards_0", com.telvitix.akwizz.R.layout.activity_rewards);
      sKeys.put("layout/activity_settings_0", com.telvitix.akwizz.R.layout.activity_settings);
      sKeys.put("layout/activity_smiles_boost_0", com.telvitix.akwizz.R.layout.activity_smiles_boost);
      sKeys.put("layout/activity_smiles_overview_0", com.telvitix.akwizz.R.layout.activity_smiles_overview);
      sKeys.put("layout/activity_user_page_0", com.telvitix.akwizz.R.layout.activity_user_page);
      sKeys.put("layout/fragment_agb_0", com.telvitix.akwizz.R.layout.fragment_agb);
      sKeys.put("layout/fragment_attrs_detailed_0", com.telvitix.akwizz.R.layout.fragment_attrs_detailed);
      sKeys.put("layout/fragment_complain_0", com.telvitix.akwizz.R.layout.fragment_complain);
      sKeys.put("layout/fragment_ctr_0", com.telvitix.akwizz.R.layout.fragment_ctr);
      sKeys.put("layout/fragment_detailed_transaction_0", com.telvitix.akwizz.R.layout.fragment_detailed_transaction);
      sKeys.put("layout/fragment_developer_0", com.telvitix.akwizz.R.layout.fragment_developer);
      sKeys.put("layout/fragment_friends_info_0", com.telvitix.akwizz.R.layout.fragment_friends_info);
      sKeys.put("layout/fragment_friends_landing_page_0", com.telvitix.akwizz.R.layout.fragment_friends_landing_page);
      // This is the only pair of keys that share a value. Both folder variants resolve to
      // R.layout.fragment_friends_landing_page, so getLayoutId alone cannot tell which variant a
      // tag came from, while getDataBinder can.
      sKeys.put("layout-h700dp/fragment_friends_landing_page_0", com.telvitix.akwizz.R.layout.fragment_friends_landing_page);
      sKeys.put("layout/fragment_friends_list_0", com.telvitix.akwizz.R.layout.fragment_friends_list);
      sKeys.put("layout/fragment_impressum_0", com.telvitix.akwizz.R.layout.fragment_impressum);
      sKeys.put("layout/fragment_intro_slide_0", com.telvitix.akwizz.R.layout.fragment_intro_slide);
      sKeys.put("layout/fragment_jump_page_0", com.telvitix.akwizz.R.layout.fragment_jump_page);
      sKeys.put("layout/fragment_login_0", com.telvitix.akwizz.R.layout.fragment_login);
      sKeys.put("layout/fragment_login_hint_0", com.telvitix.akwizz.R.layout.fragment_login_hint);
      sKeys.put("layout/fragment_offer_participate_0", com.telvitix.akwizz.R.layout.fragment_offer_participate);
      sKeys.put("layout/fragment_optins_0", com.telvitix.akwizz.R.layout.fragment_optins);
      sKeys.put("layout/fragment_pending_smiles_0", com.telvitix.akwizz.R.layout.fragment_pending_smiles);
      sKeys.put("layout/fragment_retention_calendar_0", com.telvitix.akwizz.R.layout.fragment_retention_calendar);
      sKeys.put("layout/fragment_retention_hint_0", com.telvitix.akwizz.R.layout.fragment_retention_hint);
      sKeys.put("layout/fragment_set_nickname_0", com.telvitix.akwizz.R.layout.fragment_set_nickname);
      sKeys.put("layout/fragment_smiles_overview_list_0", com.telvitix.akwizz.R.layout.fragment_smiles_overview_list);
      sKeys.put("layout/include_celebration_0", com.telvitix.akwizz.R.layout.include_celebration);
      sKeys.put("layout/include_home_empty_state_0", com.telvitix.akwizz.R.layout.include_home_empty_state);
      sKeys.put("layout/include_home_header_0", com.telvitix.akwizz.R.layout.include_home_header);
      sKeys.put("layout/include_profile_menu_0", com.telvitix.akwizz.R.layout.include_profile_menu);
      sKeys.put("layout/include_reward_detailed_0", com.telvitix.akwizz.R.layout.include_reward_detailed);
      sKeys.put("layout/include_smiles_overview_user_header_0", com.telvitix.akwizz.R.layout.include_smiles_overview_user_header);
      sKeys.put("layout/include_suggestions_0", com.telvitix.akwizz.R.layout.include_suggestions);
      sKeys.put("layout/include_upselling_0", com.telvitix.akwizz.R.layout.include_upselling);
      sKeys.put("layout/item_campaign_0", com.telvitix.akwizz.R.layout.item_campaign);
      sKeys.put("layout/item_carousel_0", com.telvitix.akwizz.R.layout.item_carousel);
      sKeys.put("layout/item_carousel_item_0", com.telvitix.akwizz.R.layout.item_carousel_item);
      sKeys.put("layout/item_challenge_0", com.telvitix.akwizz.R.layout.item_challenge);
      sKeys.put("layout/item_challenge_state_0", com.telvitix.akwizz.R.layout.item_challenge_state);
      sKeys.put("layout/item_detailed_attr_0", com.telvitix.akwizz.R.layout.item_detailed_attr);
      sKeys.put("layout/item_friend_0", com.telvitix.akwizz.R.layout.item_friend);
      sKeys.put("layout/item_goal_reward_0", com.telvitix.akwizz.R.layout.item_goal_reward);
      sKeys.put("layout/item_mrect_ad_0", com.telvitix.akwizz.R.layout.item_mrect_ad);
      sKeys.put("layout/item_native_unified_ad_0", com.telvitix.akwizz.R.layout.item_native_unified_ad);
      sKeys.put("layout/item_optin_0", com.telvitix.akwizz.R.layout.item_optin);
      sKeys.put("layout/item_optin_link_0", com.telvitix.akwizz.R.layout.item_optin_link);
      sKeys.put("layout/item_section_header_0", com.telvitix.akwizz.R.layout.item_section_header);
      sKeys.put("layout/item_settings_rta_0", com.telvitix.akwizz.R.layout.item_settings_rta);
      // This is the last key. Each tag accepted by the single-view getDataBinder switch has a
      // matching key here, so any tag accepted there also resolves here.
      sKeys.put("layout/item_smiles_overview_0", com.telvitix.akwizz.R.layout.item_smiles_overview);
    }
  }
}
