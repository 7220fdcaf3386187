/*
 * Declares the views of the item_campaign layout as seventeen non-null fields: eight Guidelines,
 * four ImageViews, two TextViews, a CardView and a SmallCampaignInfoView. It also offers static
 * factories for the binding. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing root view through
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated versions that take one. The protected constructor only stores the
 * views a concrete subclass has found. The parameters are in alphabetical order of the field
 * names, so any subclass must pass its views in exactly that order.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.homescreen.campaigns_list.view_campaign_small_info.SmallCampaignInfoView;

public abstract class ItemCampaignBinding extends ViewDataBinding {
    @NonNull
    public final Guideline bottomLoadingGuideline;
    @NonNull
    public final SmallCampaignInfoView campaignInfo;
    @NonNull
    public final Guideline guidelineLeft;
    @NonNull
    public final Guideline guidelineMultiplierBot;
    @NonNull
    public final Guideline guidelineMultiplierLeft;
    @NonNull
    public final Guideline guidelineRight;
    @NonNull
    public final ImageView imageCampaign;
    @NonNull
    public final Guideline infoGuideline;
    @NonNull
    public final ImageView ivLoading;
    @NonNull
    public final ImageView ivMultiplier;
    @NonNull
    public final ImageView ivXmas;
    @NonNull
    public final Guideline leftLoadingGuideline;
    @NonNull
    public final Guideline rightLoadingGuideline;
    @NonNull
    public final CardView rootContainer;
    @NonNull
    public final Guideline topLoadingGuideline;
    @NonNull
    public final TextView tvDebugInfo;
    @NonNull
    public final TextView tvTheme;

    protected ItemCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Guideline bottomLoadingGuideline
            , SmallCampaignInfoView campaignInfo
            , Guideline guidelineLeft
            , Guideline guidelineMultiplierBot
            , Guideline guidelineMultiplierLeft
            , Guideline guidelineRight
            , ImageView imageCampaign
            , Guideline infoGuideline
            , ImageView ivLoading
            , ImageView ivMultiplier
            , ImageView ivXmas
            , Guideline leftLoadingGuideline
            , Guideline rightLoadingGuideline
            , CardView rootContainer
            , Guideline topLoadingGuideline
            , TextView tvDebugInfo
            , TextView tvTheme
    ) {
        // The superclass is set up before any field is assigned. Code that runs inside that call
        // sees all seventeen fields still null.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLoadingGuideline = bottomLoadingGuideline;
        this.campaignInfo = campaignInfo;
        this.guidelineLeft = guidelineLeft;
        this.guidelineMultiplierBot = guidelineMultiplierBot;
        this.guidelineMultiplierLeft = guidelineMultiplierLeft;
        this.guidelineRight = guidelineRight;
        this.imageCampaign = imageCampaign;
        this.infoGuideline = infoGuideline;
        this.ivLoading = ivLoading;
        this.ivMultiplier = ivMultiplier;
        this.ivXmas = ivXmas;
        this.leftLoadingGuideline = leftLoadingGuideline;
        this.rightLoadingGuideline = rightLoadingGuideline;
        this.rootContainer = rootContainer;
        this.topLoadingGuideline = topLoadingGuideline;
        this.tvDebugInfo = tvDebugInfo;
        this.tvTheme = tvTheme;
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is given and attachToRoot is false, root only supplies layout parameters. The
        // returned view stays unattached, which is the standard LayoutInflater rule.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed to item_campaign. The returned object is typed to this class
        // through the type argument.
        return ViewDataBinding.<ItemCampaignBinding>inflateInternal(inflater, com.telvitix.akwizz.R.layout.item_campaign, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the view is created detached and its
        // root layout attributes get no parent to apply to.
        return ViewDataBinding.<ItemCampaignBinding>inflateInternal(inflater, com.telvitix.akwizz.R.layout.item_campaign, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ItemCampaignBinding bind(@Nullable android.view.View view, @Nullable Object component) {
        // The cast succeeds only when view is the root of an item_campaign layout, whose id is
        // passed along with the view.
        return (ItemCampaignBinding) bind(component, view, com.telvitix.akwizz.R.layout.item_campaign);
    }

    @NonNull
    public static ItemCampaignBinding bind(@Nullable android.view.View view) {
        // Delegates to the deprecated overload and supplies the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
