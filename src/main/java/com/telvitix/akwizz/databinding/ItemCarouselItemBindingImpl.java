/*
 * Finds the seven views of the carousel item layout by id. It passes six of them, in superclass
 * parameter order, to ItemCarouselItemBinding and keeps the CardView from slot 0 as the root. The
 * dirty flag is raised in the constructor by invalidateAll and cleared in executeBindings, which
 * sets no view values. No variable or field is tracked.
 */
package com.telvitix.akwizz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvitix.akwizz.R;

public class ItemCarouselItemBindingImpl extends ItemCarouselItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 belong to these ids and slot 0 to the root, which gives the size of 7 used
        // below.
        sViewsWithIds.put(R.id.root_container, 1);
        sViewsWithIds.put(R.id.top_loading_guideline, 2);
        sViewsWithIds.put(R.id.bottom_loading_guideline, 3);
        sViewsWithIds.put(R.id.image_campaign, 4);
        sViewsWithIds.put(R.id.tv_total_smiles, 5);
        sViewsWithIds.put(R.id.iv_smiles, 6);
    }

    @NonNull
    private final androidx.cardview.widget.CardView rootCard;

    public ItemCarouselItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemCarouselItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in parameter order. Slot 3, bottom_loading_guideline, is first, and
        // slot 1, root_container, is passed as the ConstraintLayout rootContainer inside the
        // CardView root.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (android.widget.TextView) bindings[5]
        );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's tag after mapping. setRootTag then attaches this binding to the root
        // view.
        this.rootCard.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings return true until the first executeBindings.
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
        // Reports true for any id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only lowers the flag. No view is changed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
