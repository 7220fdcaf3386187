/*
 * Maps the views of a card layout to fields and keeps a dirty flag that never leads to any view
 * being written. The constructor asks mapBindings for seven slots, gives six of them to the
 * IncludeSuggestionsBinding constructor, and keeps slot 0, the MaterialCardView root, for itself.
 * The dirty flag goes from all ones, to 1 through invalidateAll in the constructor, to 0 in
 * executeBindings. No variable is stored and no field is observed, so once the first pass has
 * cleared the flag there is nothing left to rebind.
 */
package com.telvitix.akwizz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvitix.akwizz.R;

public class IncludeSuggestionsBindingImpl extends IncludeSuggestionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id names a slot in the array that mapBindings returns. Slot 0 is kept for the root,
        // so these six ids take slots 1 to 6, and the array size passed below is 7.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.ag_title, 2);
        sViewsWithIds.put(R.id.ag_subtitle, 3);
        sViewsWithIds.put(R.id.goal_rewards_list, 4);
        sViewsWithIds.put(R.id.btn_choose_new_goal, 5);
        sViewsWithIds.put(R.id.cb_dont_show_again, 6);
    }

    @NonNull
    private final com.google.android.material.card.MaterialCardView rootCard;

    public IncludeSuggestionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private IncludeSuggestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is watched. The casts follow the
        // order of the superclass parameters, not the slot order: slot 3, ag_subtitle, comes first
        // and slot 1, btn_close, comes fourth.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.Button) bindings[5]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.CheckBox) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
        this.rootCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the root card's tag once the views are mapped. setRootTag then records this
        // binding on the root view.
        this.rootCard.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first
        // executeBindings runs.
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
        // Accepts any id and value, keeps neither, and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag to 0. No view receives a value here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
