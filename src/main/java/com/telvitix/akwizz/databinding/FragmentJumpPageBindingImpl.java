/*
 * Binds the jump-page layout to one challenge. setChallenge stores it and raises bit 0x1,
 * invalidateAll sets bit 0x2, and each then asks for a rebind. When the rebind runs,
 * executeBindings takes and clears the flags under the object's lock and, if either bit was set,
 * writes a label to btnOffer. The flags are the state shared between the setter and the binding
 * pass, so every read and write of them holds the lock.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telvitix.akwizz.BR;
import com.telvitix.akwizz.R;

public class FragmentJumpPageBindingImpl extends FragmentJumpPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the close button and the web view are found by id; btnOffer and the root take slots
        // 1 and 0, which this table leaves free.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.tv_text, 3);
    }
    // views

    public FragmentJumpPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots because the highest index used is 3: root 0, offer button 1, close button 2,
        // web view 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentJumpPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.webkit.WebView) bindings[3]
            );
        // Clears the tags of the two views that are not found by id before the binding takes over.
        this.btnOffer.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Runs after field initializers, so it replaces the all-ones start value of mDirtyFlags
        // with 0x2; the first pass then sets the label even if no challenge is ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; no label update is lost,
                // because the 0x3 mask in executeBindings treats 0x1 and 0x2 alike.
                mDirtyFlags = 0x2L;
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
        // Only the challenge id is stored; any other id returns false and changes nothing.
        if (BR.challenge == variableId) {
            setChallenge((com.telvitix.akwizz.data.model.AbstractChallenge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChallenge(@Nullable com.telvitix.akwizz.data.model.AbstractChallenge Challenge) {
        // Stored before the flag is raised, so a pass that sees 0x1 reads this value.
        this.mChallenge = Challenge;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.challenge);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared inside the lock, so a setChallenge that arrives during this pass raises its
            // bit again and gets a pass of its own.
            mDirtyFlags = 0;
        }
        com.telvitix.akwizz.data.model.AbstractChallenge challenge = mChallenge;
        java.lang.String buttonLabel = null;
        // Example: after setChallenge(null) the flags are 0x1, 0x1 & 0x3 is nonzero, the challenge
        // is null, and the default string becomes the label.
        if ((dirtyFlags & 0x3L) != 0) {
            // the challenge's own button label, else the default one
            if (challenge != null) {
                buttonLabel = challenge.getProperties().getX_BUTTON_LABEL();
            }
            if (buttonLabel == null) {
                // Also reached when a challenge is present but its label is null.
                buttonLabel = getRoot().getContext().getString(R.string.jump_page_offer);
            }
            TextViewBindingAdapter.setText(this.btnOffer, buttonLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): challenge
        flag 1 (0x2L): null
    flag mapping end*/
}
