/*
 * Declares a binding for the item_carousel layout whose only field is its CarouselView. The
 * inflate overloads create the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing view through ViewDataBinding.bind. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.homescreen.campaigns_list.view_carousel.CarouselView;

public abstract class ItemCarouselBinding extends ViewDataBinding {
    @NonNull
    public final CarouselView carousel;

    protected ItemCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CarouselView carousel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // This is stored only after the superclass constructor has run, so the field is null while
        // that constructor executes.
        this.carousel = carousel;
    }

    @NonNull
    public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so every result wraps item_carousel.
        return ViewDataBinding.<ItemCarouselBinding>inflateInternal(inflater, com.telvitix.akwizz.R.layout.item_carousel, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the carousel is returned detached.
        return ViewDataBinding.<ItemCarouselBinding>inflateInternal(inflater, com.telvitix.akwizz.R.layout.item_carousel, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ItemCarouselBinding bind(@Nullable android.view.View view, @Nullable Object component) {
        // The cast relies on view being the root of item_carousel, whose id is passed with it.
        return (ItemCarouselBinding) bind(component, view, com.telvitix.akwizz.R.layout.item_carousel);
    }

    @NonNull
    public static ItemCarouselBinding bind(@Nullable android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
