/*
 * Generated data binding for checked_edit_text: each setter stores its string, sets its dirty bit
 * and asks for a rebind, and executeBindings later pushes only the changed strings to the views.
 * setVariable routes the generic variable ids to the same setters. The static inflate and bind
 * methods create the binding from the layout or from a view tagged with that layout.
 */
package de.zalvatra.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import de.zalvatra.app.R;

/**
 * Binds checked_edit_text, one labelled input: label is the hint of the TextInputLayout (the
 * root, til), value the text of its editText. Dirty bits: 0x1 label, 0x2 value, 0x4 full rebind.
 */
public class CheckedEditTextBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id alone; both come through their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final com.google.android.material.textfield.TextInputEditText editText;
    public final com.google.android.material.textfield.TextInputLayout til;
    // variables
    private java.lang.String mLabel;
    private java.lang.String mValue;
    /**
     * All bits set until the constructor's invalidateAll replaces them with the full-rebind bit
     * 0x4, so the first rebind writes both label and value, even when they are null.
     */
    private long mDirtyFlags = -1L;

    public CheckedEditTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two tagged slots: the root (til) and the editText.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.editText = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.editText.setTag(null);
        this.til = (com.google.android.material.textfield.TextInputLayout) bindings[0];
        this.til.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 4: label, 13: value
        if (4 == variableId) {
            // An argument that is not a String fails this cast with a ClassCastException.
            setLabel((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setValue((java.lang.String) variable);
        }
        else {
            // Any other id is not a variable of this layout; false tells the caller it was not
            // taken.
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabel(java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear that label changed; requestRebind then schedules
        // executeBindings instead of writing the hint here.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public java.lang.String getLabel() {
        return mLabel;
    }
    public void setValue(java.lang.String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public java.lang.String getValue() {
        return mValue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a setter called while binding runs
            // sets a fresh bit and gets a rebind of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label = mLabel;
        java.lang.String value = mValue;
        // 0x6 is value or full rebind. Example: only setLabel was called, flags 0x1: 0x1 & 0x6 is
        // 0, so the edit text is left alone, while 0x1 & 0x5 is 1 and the hint is set.
        if ((dirtyFlags & 0x6L) != 0) {
            // The adapter skips the write when the field already shows the same text, which keeps
            // the cursor where it is.
            TextViewBindingAdapter.setText(this.editText, value);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.til.setHint(label);
        }
    }
    public static CheckedEditTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CheckedEditTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<CheckedEditTextBinding>inflate(inflater, R.layout.checked_edit_text, root, attachToRoot, component);
    }
    public static CheckedEditTextBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CheckedEditTextBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.checked_edit_text, null, false), component);
    }
    public static CheckedEditTextBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CheckedEditTextBinding bind(android.view.View view, DataBindingComponent component) {
        // Only a view inflated from checked_edit_text carries this tag; any other view throws
        // here.
        if (!"layout/checked_edit_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckedEditTextBinding(component, view);
    }
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): value
        flag 2 (0x4L): null
    flag mapping end*/
}
