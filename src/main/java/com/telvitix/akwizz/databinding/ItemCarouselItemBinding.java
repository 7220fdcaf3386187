/*
 * Declares the views of the item_carousel_item layout as six non-null fields and offers static
 * ways to get a binding for it. The views are two Guidelines, two ImageViews, a ConstraintLayout
 * and a TextView. The inflate overloads go through ViewDataBinding.inflateInternal with that
 * layout id, and the bind overloads go through ViewDataBinding.bind. Overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and call the deprecated ones. The protected
 * constructor stores, in alphabetical field order, the views a subclass has found.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCarouselItemBinding extends ViewDataBinding {
    @NonNull
    public final Guideline bottomLoadingGuideline;
    @NonNull
    public final ImageView imageCampaign;
    @NonNull
    public final ImageView ivSmiles;
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final Guideline topLoadingGuideline;
    @NonNull
    public final TextView tvTotalSmiles;

    protected ItemCarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Guideline bottomLoadingGuideline
            , ImageView imageCampaign
            , ImageView ivSmiles
            , ConstraintLayout rootContainer
            , Guideline topLoadingGuideline
            , TextView tvTotalSmiles
    ) {
        // The views are assigned after the superclass constructor returns, so they are null while
        // it runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLoadingGuideline = bottomLoadingGuideline;
        this.imageCampaign = imageCampaign;
        this.ivSmiles = ivSmiles;
        this.rootContainer = rootContainer;
        this.topLoadingGuideline = topLoadingGuideline;
        this.tvTotalSmiles = tvTotalSmiles;
    }

    @NonNull
    public static ItemCarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout parameters. With true, the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed to item_carousel_item, and the result is typed to this class.
        return ViewDataBinding.<ItemCarouselItemBinding>inflateInternal(inflater, com.telvitix.akwizz.R.layout.item_carousel_item, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false yields a detached view without parent-derived
        // layout parameters.
        return ViewDataBinding.<ItemCarouselItemBinding>inflateInternal(inflater, com.telvitix.akwizz.R.layout.item_carousel_item, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ItemCarouselItemBinding bind(@Nullable android.view.View view, @Nullable Object component) {
        // The cast holds only when view is the root of item_carousel_item, whose id is passed for
        // the lookup.
        return (ItemCarouselItemBinding) bind(component, view, com.telvitix.akwizz.R.layout.item_carousel_item);
    }

    @NonNull
    public static ItemCarouselItemBinding bind(@Nullable android.view.View view) {
        // Supplies the default component and delegates to the deprecated overload.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
