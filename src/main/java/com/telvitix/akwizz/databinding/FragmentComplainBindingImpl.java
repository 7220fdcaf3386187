/*
 * Concrete binding for fragment_complain that finds its views by id and stores the challenge
 * variable. The public constructor calls mapBindings over a ten-slot array, with the root CardView
 * in slot 0 and ids 1 to 9 from sViewsWithIds. The private constructor casts those slots and
 * passes them on. setVariable dispatches by id to setChallenge, which only stores the value.
 * executeBindings clears the dirty flag without touching any view, so the challenge never reaches
 * the layout through this class.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;
import com.telvitix.akwizz.data.model.AbstractChallenge;

public class FragmentComplainBindingImpl extends FragmentComplainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order of views in the layout: tv_headline is 1 and close is 9,
        // so mapBindings needs 10 slots counting the root.
        sViewsWithIds.put(R.id.tv_headline, 1);
        sViewsWithIds.put(R.id.choose, 2);
        sViewsWithIds.put(R.id.broken_link, 3);
        sViewsWithIds.put(R.id.wrong_link, 4);
        sViewsWithIds.put(R.id.already_participated, 5);
        sViewsWithIds.put(R.id.not_understandable, 6);
        sViewsWithIds.put(R.id.not_interested, 7);
        sViewsWithIds.put(R.id.btn_send, 8);
        sViewsWithIds.put(R.id.close, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public FragmentComplainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentComplainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's parameter order; for example, already_participated
        // sits in slot 5 but is the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioButton) bindings[4]
            );
        // The root CardView is kept here because the parent class declares no field for it.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets it to 0.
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
        // 4 is the generated id of the "challenge" variable
        if (4 == variableId) {
            // The cast throws ClassCastException for a value of another type, while null passes
            // through and clears the challenge.
            setChallenge((com.telvitix.akwizz.data.model.AbstractChallenge) variable);
        }
        else {
            // Returning false tells the caller that no variable with this id exists in this
            // binding.
            variableSet = false;
        }
            return variableSet;
    }

    public void setChallenge(@Nullable AbstractChallenge Challenge) {
        // Only the reference is stored: no dirty bit is set and no rebind is requested, so this
        // call alone refreshes no view.
        this.mChallenge = Challenge;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written and mChallenge is not read; the pass only marks the binding as up
            // to date.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so a change never triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
