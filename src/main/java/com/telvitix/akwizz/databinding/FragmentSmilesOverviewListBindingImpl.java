/*
 * Concrete binding for the smiles overview list. A static table sends each id'd view and the
 * included header to a fixed slot of an eighteen-slot array. The private constructor then casts
 * those slots into the base fields. The only observed local field is the nested header binding,
 * and this class forwards invalidation, pending checks, lifecycle owner and execution to it. When
 * the header reports a change, it sets a dirty bit here, and executeBindings clears that bit
 * before running the header's own bindings.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public class FragmentSmilesOverviewListBindingImpl extends FragmentSmilesOverviewListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots, matching the size passed to mapBindings. The header layout is included
        // inside the LinearLayout at slot 1. Its binding goes to slot 2, which the constructor
        // casts to IncludeSmilesOverviewUserHeaderBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1
            , new String[] {"include_smiles_overview_user_header"}
            , new int[] {2}
            , new int[] {com.telvitix.akwizz.R.layout.include_smiles_overview_user_header});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 17 run section by section: validating, then rejected, then approved. Within
        // each section the order is container, header frame, header text, expand text, list.
        sViewsWithIds.put(R.id.validating_container, 3);
        sViewsWithIds.put(R.id.validating_header, 4);
        sViewsWithIds.put(R.id.tv_validating_header, 5);
        sViewsWithIds.put(R.id.tv_validating_expand, 6);
        sViewsWithIds.put(R.id.validating_list, 7);
        sViewsWithIds.put(R.id.rejected_container, 8);
        sViewsWithIds.put(R.id.rejected_header, 9);
        sViewsWithIds.put(R.id.tv_rejected_header, 10);
        sViewsWithIds.put(R.id.tv_rejected_expand, 11);
        sViewsWithIds.put(R.id.rejected_list, 12);
        sViewsWithIds.put(R.id.approved_container, 13);
        sViewsWithIds.put(R.id.approved_header, 14);
        sViewsWithIds.put(R.id.tv_approved_header, 15);
        sViewsWithIds.put(R.id.tv_approved_expand, 16);
        sViewsWithIds.put(R.id.approved_list, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSmilesOverviewListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size here must equal the size given to IncludedLayouts, since both describe
        // the same eighteen slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSmilesOverviewListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field, index 0, which is the header binding. Views go in the base
        // constructor's alphabetical order, so slot numbers jump around. For example,
        // approvedContainer comes from slot 13 and swipeContainer from the root slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.telvitix.akwizz.databinding.IncludeSmilesOverviewUserHeaderBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the mapping tags of the slot 1 LinearLayout and the root swipe container once
        // both are mapped.
        this.mboundView1.setTag(null);
        this.swipeContainer.setTag(null);
        // Makes this binding the header's container, so the header's rebind requests are routed
        // through this binding.
        setContainedBinding(this.userData);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags. It then invalidates the header too, so
                // both are rebound on the next pass.
                mDirtyFlags = 0x2L;
        }
        userData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flags are clear, pending work in the header still counts as
        // pending for the whole screen.
        if (userData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the header the same owner, so lifecycle-aware values inside it follow this
        // screen's lifecycle.
        userData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header binding, is observed. Any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserData((com.telvitix.akwizz.databinding.IncludeSmilesOverviewUserHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserData(com.telvitix.akwizz.databinding.IncludeSmilesOverviewUserHeaderBinding UserData, int fieldId) {
        // field id 0 stands for "all fields changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in 0x1L, the userData bit from the flag mapping, so bits already pending
                    // are kept.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is needed. Any other fieldId is
            // ignored.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared before the header runs. A change the header raises during that run
        // therefore sets a fresh bit instead of being wiped.
        executeBindingsOn(userData);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userData
    flag mapping end*/
}
