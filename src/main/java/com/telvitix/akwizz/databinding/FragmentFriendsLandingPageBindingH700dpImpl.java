/*
 * Binds a variant of the landing-page layout whose root is a ScrollView. mapBindings fills nine
 * slots: the root at 0 and the eight identified views at 1 to 8. The private constructor casts
 * each slot to its widget type and passes them in the parent's parameter order. Its id-to-slot
 * table and slot use are the same as in FragmentFriendsLandingPageBindingImpl. With no variables
 * and no observed fields, binding reduces to one dirty bit: invalidateAll sets it and calls
 * requestRebind, and executeBindings clears it.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public class FragmentFriendsLandingPageBindingH700dpImpl extends FragmentFriendsLandingPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own slot from 1 to 8; the root has no entry and always takes slot 0.
        sViewsWithIds.put(R.id.container_step1, 1);
        sViewsWithIds.put(R.id.dashed_line1, 2);
        sViewsWithIds.put(R.id.container_step2, 3);
        sViewsWithIds.put(R.id.dashed_line2, 4);
        sViewsWithIds.put(R.id.container_step3, 5);
        sViewsWithIds.put(R.id.cb_dont_show_again, 6);
        sViewsWithIds.put(R.id.btn_share, 7);
        sViewsWithIds.put(R.id.btn_cancel, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentFriendsLandingPageBindingH700dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots are needed: the root plus the eight ids above. A smaller count would leave no
        // room for slot 8, btn_cancel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFriendsLandingPageBindingH700dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btn_cancel was mapped to slot 8 and btn_share to slot 7, so bindings[8]
        // goes first, matching the parent's btnCancel parameter.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            );
        // Throws ClassCastException if the root of this layout is not a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after all fields are assigned, so the scheduled pass finds a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0x1 exists, as the mapping at the end of the class shows.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables; the call stores nothing, whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this is never a reason to
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so the pass only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
