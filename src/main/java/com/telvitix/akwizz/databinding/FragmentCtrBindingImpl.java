/*
 * Concrete binding for fragment_ctr that maps its views by id and stores the notification
 * variable. mapBindings fills a five-slot array, with the root ConstraintLayout in slot 0 and
 * card, tv_headline, tv_text and btn_ok in slots 1 to 4. The private constructor casts those slots
 * in the parent's parameter order. setVariable accepts only the notification id and forwards it to
 * setNotification, which stores the value. executeBindings only clears mDirtyFlags, so the
 * notification is never copied into the TextViews by this class.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;
import com.telvitix.akwizz.data.model.Notification;

public class FragmentCtrBindingImpl extends FragmentCtrBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // With the root in slot 0, the four ids fill slots 1 to 4, giving the array size of 5
        // passed to mapBindings.
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.tv_headline, 2);
        sViewsWithIds.put(R.id.tv_text, 3);
        sViewsWithIds.put(R.id.btn_ok, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCtrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCtrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btn_ok is slot 4 but comes first because the parent's parameters run btnOk, card,
        // tvHeadline, tvText.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root ConstraintLayout has no field in the parent, so it is held here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so a first binding pass is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero so that hasPendingBindings reports true until executeBindings runs.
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
        // 8 is the generated id of the "notification" variable
        if (8 == variableId) {
            // A value that is not a Notification throws ClassCastException; null is accepted.
            setNotification((com.telvitix.akwizz.data.model.Notification) variable);
        }
        else {
            // Any other id is rejected by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotification(@Nullable Notification Notification) {
        // Stores the reference without marking anything dirty or requesting a rebind.
        this.mNotification = Notification;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock that hasPendingBindings also takes; no view is
            // updated.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are ignored.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
