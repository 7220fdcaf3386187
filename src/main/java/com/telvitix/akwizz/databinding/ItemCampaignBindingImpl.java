/*
 * Finds all eighteen views of the campaign item layout by resource id. Seventeen of them go to the
 * ItemCampaignBinding constructor, and the FrameLayout in slot 0 is kept as the root.
 * invalidateAll in the constructor raises the dirty flag, and executeBindings lowers it without
 * writing to any view. No variable or observable field is tracked, so after the first pass the
 * binding stays idle.
 */
package com.telvitix.akwizz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvitix.akwizz.R;

public class ItemCampaignBindingImpl extends ItemCampaignBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids take slots 1 to 17 and the root takes slot 0, which gives the array size of 18
        // below. A layout edit that adds an id needs both the new slot and a larger size.
        sViewsWithIds.put(R.id.root_container, 1);
        sViewsWithIds.put(R.id.image_campaign, 2);
        sViewsWithIds.put(R.id.tv_debug_info, 3);
        sViewsWithIds.put(R.id.info_guideline, 4);
        sViewsWithIds.put(R.id.guideline_left, 5);
        sViewsWithIds.put(R.id.guideline_right, 6);
        sViewsWithIds.put(R.id.guideline_multiplier_left, 7);
        sViewsWithIds.put(R.id.guideline_multiplier_bot, 8);
        sViewsWithIds.put(R.id.iv_multiplier, 9);
        sViewsWithIds.put(R.id.iv_xmas, 10);
        sViewsWithIds.put(R.id.campaign_info, 11);
        sViewsWithIds.put(R.id.tv_theme, 12);
        sViewsWithIds.put(R.id.left_loading_guideline, 13);
        sViewsWithIds.put(R.id.right_loading_guideline, 14);
        sViewsWithIds.put(R.id.top_loading_guideline, 15);
        sViewsWithIds.put(R.id.bottom_loading_guideline, 16);
        sViewsWithIds.put(R.id.iv_loading, 17);
    }

    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ItemCampaignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ItemCampaignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in the order of the superclass parameters, not the slot order. Slot
        // 16, bottom_loading_guideline, is first. Slot 1, root_container, is passed as the
        // CardView rootContainer. Slot 12, tv_theme, is last.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[16]
                , (com.telvitix.akwizz.homescreen.campaigns_list.view_campaign_small_info.SmallCampaignInfoView) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[13]
                , (androidx.constraintlayout.widget.Guideline) bindings[14]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[15]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[12]
        );
        // The root is a FrameLayout and is separate from the CardView in slot 1.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapping is done. setRootTag then ties this binding to the
        // root view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Raises the dirty flag so a first binding pass is pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted. Nothing is stored, and the result is true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag. The views keep whatever the layout gave them.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
