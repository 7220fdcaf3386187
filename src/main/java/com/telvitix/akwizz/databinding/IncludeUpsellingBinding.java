/*
 * Declares the views of the include_upselling layout as seven non-null fields and offers static
 * ways to obtain such a binding. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view that is already inflated through
 * ViewDataBinding.bind. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. A concrete subclass finds
 * the views and hands them to the protected constructor, which only stores them.
 */
package com.telvitix.akwizz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeUpsellingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOpenCampaign;
    @NonNull
    public final ImageView campaignImage;
    @NonNull
    public final TextView campaignTitle;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView labelNotNow;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView zalvaTra;

    protected IncludeUpsellingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnOpenCampaign
            , ImageView campaignImage
            , TextView campaignTitle
            , TextView description
            , TextView labelNotNow
            , TextView title
            , TextView zalvaTra
    ) {
        // The fields are assigned only after the superclass constructor returns, so they are still
        // null during that constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOpenCampaign = btnOpenCampaign;
        this.campaignImage = campaignImage;
        this.campaignTitle = campaignTitle;
        this.description = description;
        this.labelNotNow = labelNotNow;
        this.title = title;
        this.zalvaTra = zalvaTra;
    }

    @NonNull
    public static IncludeUpsellingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This follows the standard LayoutInflater rule. With attachToRoot false, root only
        // supplies layout parameters and the view is returned unattached. With attachToRoot true,
        // the view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeUpsellingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so the result always wraps include_upselling. The cast to this
        // type rests on the binding being created for that layout.
        return ViewDataBinding.<IncludeUpsellingBinding>inflateInternal(inflater, com.telvitix.akwizz.R.layout.include_upselling, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeUpsellingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeUpsellingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the inflated view has no parent and the
        // layout attributes on its root element get no parent to apply to.
        return ViewDataBinding.<IncludeUpsellingBinding>inflateInternal(inflater, com.telvitix.akwizz.R.layout.include_upselling, null, false, component);
    }

    @NonNull
    @Deprecated
    public static IncludeUpsellingBinding bind(@Nullable android.view.View view, @Nullable Object component) {
        // The cast holds only if view is the root of include_upselling. That layout id is passed
        // along with the view.
        return (IncludeUpsellingBinding) bind(component, view, com.telvitix.akwizz.R.layout.include_upselling);
    }

    @NonNull
    public static IncludeUpsellingBinding bind(@Nullable android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
