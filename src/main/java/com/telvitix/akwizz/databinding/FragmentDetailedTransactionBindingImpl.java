/*
 * Connects the detailed transaction layout to its typed binding: mapBindings walks the tree under
 * the root ScrollView, puts the root in slot 0 and the 32 views found by ID in slots 1 to 32. The
 * constructor hands those views to the base class in that class's parameter order. No variables
 * are declared, so the dirty bits only record whether a first pass is still due, and
 * executeBindings sets no view state.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public class FragmentDetailedTransactionBindingImpl extends FragmentDetailedTransactionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each ID owns one slot; these slot numbers, the count 33 in the public constructor and
        // the casts in the private constructor must all agree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.start_guideline, 1);
        sViewsWithIds.put(R.id.end_guideline, 2);
        sViewsWithIds.put(R.id.image_guideline, 3);
        sViewsWithIds.put(R.id.campaign_image, 4);
        sViewsWithIds.put(R.id.campaign_headline, 5);
        sViewsWithIds.put(R.id.campaign_subtitle, 6);
        sViewsWithIds.put(R.id.divider1, 7);
        sViewsWithIds.put(R.id.smiles_label, 8);
        sViewsWithIds.put(R.id.smiles_count, 9);
        sViewsWithIds.put(R.id.divider2, 10);
        sViewsWithIds.put(R.id.status_label, 11);
        sViewsWithIds.put(R.id.status, 12);
        sViewsWithIds.put(R.id.divider3, 13);
        sViewsWithIds.put(R.id.date_label, 14);
        sViewsWithIds.put(R.id.date, 15);
        sViewsWithIds.put(R.id.divider4, 16);
        sViewsWithIds.put(R.id.time_label, 17);
        sViewsWithIds.put(R.id.time, 18);
        sViewsWithIds.put(R.id.divider5, 19);
        sViewsWithIds.put(R.id.time_remaining, 20);
        sViewsWithIds.put(R.id.divider6, 21);
        sViewsWithIds.put(R.id.remaining_time_group, 22);
        sViewsWithIds.put(R.id.btn_offer, 23);
        sViewsWithIds.put(R.id.tv_btn_offer_explanation, 24);
        sViewsWithIds.put(R.id.offer_group, 25);
        sViewsWithIds.put(R.id.rules_label, 26);
        sViewsWithIds.put(R.id.divider_rules, 27);
        sViewsWithIds.put(R.id.rules_group, 28);
        sViewsWithIds.put(R.id.web_instructions, 29);
        sViewsWithIds.put(R.id.offerwall_instructions, 30);
        sViewsWithIds.put(R.id.btn_create_ticket, 31);
        sViewsWithIds.put(R.id.tv_btn_create_ticket_explanation, 32);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentDetailedTransactionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the root slot 0 plus slots 1 to 32; a count lower than the highest slot plus one
        // leaves too little room in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentDetailedTransactionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots come out of sequence because the arguments follow the base constructor's order:
        // slot 31 (btn_create_ticket) is first and slot 29 (web_instructions) is last, and each
        // slot from 1 to 32 is passed exactly once. Guidelines and Groups are cast to
        // ConstraintLayout types, and any cast that does not match the layout throws a
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[24]
            , (android.webkit.WebView) bindings[29]
            );
        // The root in slot 0 must be a ScrollView for this cast to hold.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings used to find the root.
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
        // No variables are declared; any id returns true and nothing is stored.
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
