/*
 * Concrete binding for the celebration layout. A static table assigns the thirteen id'd views to
 * slots 1 through 13 of a fourteen-slot array, and the root MaterialCardView sits at slot 0. The
 * private constructor casts those slots into the base fields. There are no included layouts,
 * variables or observed fields. So the dirty flag only records whether the rebind requested at
 * construction has been executed.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public class IncludeCelebrationBindingImpl extends IncludeCelebrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this table, not field order. For example, goal_progress gets slot
        // 10, which feeds goalProgress, the fourth view argument of the base constructor.
        sViewsWithIds.put(R.id.c_title, 1);
        sViewsWithIds.put(R.id.brandname, 2);
        sViewsWithIds.put(R.id.headline, 3);
        sViewsWithIds.put(R.id.smiles_count, 4);
        sViewsWithIds.put(R.id.subtitle_container, 5);
        sViewsWithIds.put(R.id.c_subtitle, 6);
        sViewsWithIds.put(R.id.goal_reward_container, 7);
        sViewsWithIds.put(R.id.image_container, 8);
        sViewsWithIds.put(R.id.goal_reward_image, 9);
        sViewsWithIds.put(R.id.goal_progress, 10);
        sViewsWithIds.put(R.id.reward_name, 11);
        sViewsWithIds.put(R.id.progress_percentage, 12);
        sViewsWithIds.put(R.id.goal_reached, 13);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public IncludeCelebrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0 plus the thirteen id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IncludeCelebrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields. Arguments follow the base constructor's alphabetical order,
        // which is why the slot indexes look shuffled.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the root's mapping tag. setRootTag then stores this binding on the root, so
        // lookups from that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one dirty bit and asks for a rebind. hasPendingBindings stays true until
                // executeBindings clears the bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so executing only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
