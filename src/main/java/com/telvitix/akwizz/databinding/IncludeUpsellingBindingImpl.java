/*
 * Finds the eight views of the upselling card by resource id and hands seven of them to the
 * IncludeUpsellingBinding constructor. Slot 0, the MaterialCardView root, is kept here. The dirty
 * flag is set by invalidateAll and cleared by executeBindings, which writes nothing to any view.
 * setVariable stores nothing, and onFieldChange reports no change.
 */
package com.telvitix.akwizz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvitix.akwizz.R;

public class IncludeUpsellingBindingImpl extends IncludeUpsellingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 belong to these ids and slot 0 to the root, which is why mapBindings is
        // asked for 8 slots.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.campaign_image, 3);
        sViewsWithIds.put(R.id.tv_smiles, 4);
        sViewsWithIds.put(R.id.campaign_title, 5);
        sViewsWithIds.put(R.id.btn_open_campaign, 6);
        sViewsWithIds.put(R.id.label_not_now, 7);
    }

    @NonNull
    private final com.google.android.material.card.MaterialCardView rootCard;

    public IncludeUpsellingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private IncludeUpsellingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are in the order of the superclass parameters. Slot 6, btn_open_campaign,
        // comes first. Slot 4, the tv_smiles view, is passed as zalvaTra.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.rootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on the root
        // view.
        this.rootCard.setTag(null);
        setRootTag(root);
        // Sets the flag to 1, so hasPendingBindings returns true until executeBindings clears it.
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
        // Returns true for any variable id and ignores the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding pass. No view is updated.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
