/*
 * Connects the developer fragment layout to its typed binding: mapBindings puts the root
 * ScrollView in slot 0 and the twenty views found by ID in slots 1 to 20, and the constructor
 * hands them to the base class in its parameter order. No variables or observables are declared,
 * so invalidateAll sets only bit 0x1, and executeBindings clears it without touching any view.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public class FragmentDeveloperBindingImpl extends FragmentDeveloperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each ID owns one slot; these numbers, the count 21 below and the casts in the private
        // constructor must agree.
        sViewsWithIds.put(R.id.tv_user_info, 1);
        sViewsWithIds.put(R.id.tv_email, 2);
        sViewsWithIds.put(R.id.tv_user_hash, 3);
        sViewsWithIds.put(R.id.copy_user_hash, 4);
        sViewsWithIds.put(R.id.tv_udid, 5);
        sViewsWithIds.put(R.id.copy_udid, 6);
        sViewsWithIds.put(R.id.tv_ad_id, 7);
        sViewsWithIds.put(R.id.copy_ad_id, 8);
        sViewsWithIds.put(R.id.tv_configs, 9);
        sViewsWithIds.put(R.id.config, 10);
        sViewsWithIds.put(R.id.tv_rta_root, 11);
        sViewsWithIds.put(R.id.rta_debug_premium, 12);
        sViewsWithIds.put(R.id.rta_debug_backfill, 13);
        sViewsWithIds.put(R.id.tv_ctr_info, 14);
        sViewsWithIds.put(R.id.spinner_server, 15);
        sViewsWithIds.put(R.id.et_server, 16);
        sViewsWithIds.put(R.id.button_reregister, 17);
        sViewsWithIds.put(R.id.button_max_ads_debugger, 18);
        sViewsWithIds.put(R.id.button_ironsource_debugger, 19);
        sViewsWithIds.put(R.id.button_fairbid_test_suite, 20);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentDeveloperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root slot 0 plus slots 1 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentDeveloperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's name order, so slot 20
        // (button_fairbid_test_suite) is first and slot 1 (tv_user_info) is last, and each slot
        // from 1 to 20 is passed exactly once. Ten of the slots are cast to Button, so swapping
        // two of them compiles but attaches the wrong buttons.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[16]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The root in slot 0 must be a ScrollView for this cast to hold.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
