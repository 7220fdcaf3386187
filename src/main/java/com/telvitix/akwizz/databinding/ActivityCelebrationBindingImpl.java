/*
 * Builds the celebration binding from the views of its layout. mapBindings fills a 7-slot array in
 * which slots 0 and 1 are the root FrameLayout and an inner LinearLayout, slots 2 to 4 are the
 * three included dialog bindings, and slots 5 and 6 are the views found by id. The layout declares
 * no variables, so the only state is mDirtyFlags: bits 0 to 2 follow changes reported by each
 * included binding, and bit 3 marks a full refresh. Invalidation, pending checks, lifecycle owner
 * and binding execution are all passed on to the three includes.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public class ActivityCelebrationBindingImpl extends ActivityCelebrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots, one per view or include that mapBindings must fill, matching the 7 passed
        // in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The three includes live inside the view at slot 1 and fill slots 2, 3 and 4, in the same
        // order as the layout ids that follow.
        sIncludes.setIncludes(1
            , new String[] {"include_celebration", "include_suggestions", "include_upselling"}
            , new int[] {2, 3, 4}
            , new int[] {com.telvitix.akwizz.R.layout.include_celebration, com.telvitix.akwizz.R.layout.include_suggestions, com.telvitix.akwizz.R.layout.include_upselling});
        // Views known only by their id: R.id.background goes to slot 5 and the header image to
        // slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.dialog_header_image, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityCelebrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the bindings array using sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCelebrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, the three includes, numbered 0, 1 and 2 as in
        // onFieldChange. The casts pick slots 5, 2, 6, 3 and 4 in the parent constructor's
        // parameter order.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[5]
            , (com.telvitix.akwizz.databinding.IncludeCelebrationBinding) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.telvitix.akwizz.databinding.IncludeSuggestionsBinding) bindings[3]
            , (com.telvitix.akwizz.databinding.IncludeUpsellingBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; the same is done for the
        // LinearLayout below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers each include as a child binding, which lets its changes reach this binding
        // through onFieldChange.
        setContainedBinding(this.dialogCelebration);
        setContainedBinding(this.dialogSuggestions);
        setContainedBinding(this.dialogUpselling);
        setRootTag(root);
        // Marks everything dirty so the first pass binds all includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: only bit 3 is left set, and any field bits set earlier
                // are dropped.
                mDirtyFlags = 0x8L;
        }
        dialogCelebration.invalidateAll();
        dialogSuggestions.invalidateAll();
        dialogUpselling.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first; otherwise the binding is pending if any of the three
            // includes still is.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dialogCelebration.hasPendingBindings()) {
            return true;
        }
        if (dialogSuggestions.hasPendingBindings()) {
            return true;
        }
        if (dialogUpselling.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored because the layout has no variables; the method returns true whatever
        // id is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Handed to every include as well, so their own lifecycle-aware bindings follow the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        dialogCelebration.setLifecycleOwner(lifecycleOwner);
        dialogSuggestions.setLifecycleOwner(lifecycleOwner);
        dialogUpselling.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration order: 0 for the celebration dialog, 1 for
        // suggestions and 2 for upselling. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDialogCelebration((com.telvitix.akwizz.databinding.IncludeCelebrationBinding) object, fieldId);
            case 1 :
                return onChangeDialogSuggestions((com.telvitix.akwizz.databinding.IncludeSuggestionsBinding) object, fieldId);
            case 2 :
                return onChangeDialogUpselling((com.telvitix.akwizz.databinding.IncludeUpsellingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogCelebration(com.telvitix.akwizz.databinding.IncludeCelebrationBinding DialogCelebration, int fieldId) {
        // Only fieldId 0 marks a change. For example, a suggestions change with fieldId 0 runs
        // mDirtyFlags |= 0x2 and returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogSuggestions(com.telvitix.akwizz.databinding.IncludeSuggestionsBinding DialogSuggestions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogUpselling(com.telvitix.akwizz.databinding.IncludeUpsellingBinding DialogUpselling, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so a change that arrives during the pass
            // sets its bit again and is handled on the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(dialogCelebration);
        executeBindingsOn(dialogSuggestions);
        executeBindingsOn(dialogUpselling);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogCelebration
        flag 1 (0x2L): dialogSuggestions
        flag 2 (0x4L): dialogUpselling
        flag 3 (0x8L): null
    flag mapping end*/
}
