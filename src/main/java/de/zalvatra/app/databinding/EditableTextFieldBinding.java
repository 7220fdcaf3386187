/*
 * Connects the editable_text_field layout to two strings. Each setter stores its string, adds a
 * dirty bit and asks for a rebind. executeBindings later takes the collected bits and updates only
 * the views those bits concern. The constructor finds every view once and marks all of them dirty,
 * so the first pass fills them all. mDirtyFlags is only touched under a lock on this, and bind
 * refuses a root whose tag names another layout.
 */
package de.zalvatra.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import de.zalvatra.app.R;

/**
 * Binds editable_text_field: value is shown in valueTx and put into the editor's input, label is
 * the input's hint. Dirty bits: 0x1 label, 0x2 value, 0x4 full rebind.
 */
public class EditableTextFieldBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id is paired with its slot in the array the constructor reads: editor 4,
        // cancelButton 5, progress 6.
        sViewsWithIds.put(R.id.editor, 4);
        sViewsWithIds.put(R.id.cancelButton, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }
    // views
    public final android.widget.ImageButton cancelButton;
    public final android.widget.LinearLayout editor;
    private final android.widget.FrameLayout mboundView0;
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    public final android.widget.ProgressBar progress;
    public final com.google.android.material.textfield.TextInputLayout til;
    public final android.widget.TextView valueTx;
    // variables
    private java.lang.String mLabel;
    private java.lang.String mValue;
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x4, so the binding
     * counts as pending from the start.
     */
    private long mDirtyFlags = -1L;

    public EditableTextFieldBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are watched, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0);
        // Slots 0 to 3 are found by their tags, 4 to 6 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cancelButton = (android.widget.ImageButton) bindings[5];
        this.editor = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Views found through their tags have the tag cleared once stored; views found by id keep
        // theirs.
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[6];
        this.til = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.til.setTag(null);
        this.valueTx = (android.widget.TextView) bindings[1];
        this.valueTx.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x4 alone passes both masks in executeBindings, so
                // any label or value bits set earlier add nothing.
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
        // Any id other than 4 or 13 stores nothing and returns false; a non-String variable throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 4: label, 13: value
        if (4 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabel(java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            // Bits accumulate: setLabel then setValue before the next pass leaves 0x3, and that
            // pass refreshes the hint and both texts.
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            // The bits are read and cleared in one locked step, so a setter that runs during the
            // pass sets fresh bits for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String label = mLabel;
        java.lang.String value = mValue;
        // 0x6 covers the value bit and the full-rebind bit; after only setLabel the flags are 0x1,
        // and 0x1 & 0x6 is 0, so both texts are left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, value);
            TextViewBindingAdapter.setText(this.valueTx, value);
        }
        // 0x5 covers the label bit and the full-rebind bit, so the hint changes only when one of
        // those is set.
        if ((dirtyFlags & 0x5L) != 0) {
            this.til.setHint(label);
        }
    }
    public static EditableTextFieldBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static EditableTextFieldBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<EditableTextFieldBinding>inflate(inflater, R.layout.editable_text_field, root, attachToRoot, component);
    }
    public static EditableTextFieldBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static EditableTextFieldBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent component) {
        // The layout is inflated without a parent and then passed through bind, so the tag check
        // applies here too.
        return bind(inflater.inflate(R.layout.editable_text_field, null, false), component);
    }
    public static EditableTextFieldBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static EditableTextFieldBinding bind(android.view.View view, DataBindingComponent component) {
        // The layout's root carries this tag; any other view makes bind throw with the tag it
        // found.
        if (!"layout/editable_text_field_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditableTextFieldBinding(component, view);
    }
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): value
        flag 2 (0x4L): null
    flag mapping end*/
}
