/*
 * Fills a card that shows one notification. mapBindings finds the views in the inflated tree, and
 * the constructor keeps the ones this class writes to. setNotification stores the object and sets
 * a dirty bit. When the library later runs executeBindings, it copies the headline and subtitle
 * into two text views. The dirty bits are the only state shared between setters and the binding
 * pass, and both sides touch them under the instance lock.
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

public class FragmentPendingSmilesBindingImpl extends FragmentPendingSmilesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array. Slots 3 to 5 are filled by id, while slots
        // 0 to 2 hold the views found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_smiles, 3);
        sViewsWithIds.put(R.id.iv_didnt_like, 4);
        sViewsWithIds.put(R.id.iv_like, 5);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentPendingSmilesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 6 slots: the root card at 0, the two text views this class writes at 1 and 2,
        // and the three id views at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPendingSmilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes both text views even before any
        // notification is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with only bit 0x2, the bit that forces every
                // binding to run.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setter until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the notification variable is known here; any other id returns false and stores
        // nothing. A value of another type makes the cast throw ClassCastException.
        if (BR.notification == variableId) {
            setNotification((com.telvitix.akwizz.data.model.Notification) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotification(@Nullable com.telvitix.akwizz.data.model.Notification Notification) {
        this.mNotification = Notification;
        synchronized(this) {
            // OR-ing keeps any pending full refresh. For example, a call right after construction
            // leaves 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.notification);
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
            // Reading and clearing the flags under one lock means a setter running at the same
            // moment either lands in this snapshot or sets its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telvitix.akwizz.data.model.Notification notification = mNotification;
        java.lang.String notificationHeadline = null;
        java.lang.String notificationSubtitle = null;
        // Mask 0x3 covers both the notification bit and the full-refresh bit, so either one
        // rewrites the texts.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no notification, both strings stay null and are still passed to the views.
            if (notification != null) {
                notificationHeadline = notification.getHeadline();
                notificationSubtitle = notification.getSubtitle();
            }
            TextViewBindingAdapter.setText(this.mboundView1, notificationHeadline);
            TextViewBindingAdapter.setText(this.mboundView2, notificationSubtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notification
        flag 1 (0x2L): null
    flag mapping end*/
}
