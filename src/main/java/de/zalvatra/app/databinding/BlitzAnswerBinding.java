/*
 * Generated data binding for the blitz_answer layout: it collects the root frame, the answer text
 * and the two mark images into slots and exposes the last three as public fields. With no
 * variables, each rebind only clears the single dirty flag. Every static inflate and bind method
 * ends in the constructor, either through DataBindingUtil or through bind's tag check.
 */
package de.zalvatra.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import de.zalvatra.app.R;

/**
 * Binds blitz_answer, which has no bound expressions: the answer's text and its correct and
 * incorrect marks are only exposed as fields.
 */
public class BlitzAnswerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the bindings array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.correct, 2);
        sViewsWithIds.put(R.id.incorrect, 3);
    }
    // views
    public final android.widget.ImageView correct;
    public final android.widget.ImageView incorrect;
    private final android.widget.FrameLayout mboundView0;
    public final de.belvivel.layout.text.CustomTextView text;
    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the one flag.
     */
    private long mDirtyFlags = -1L;

    public BlitzAnswerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, and 1 to 3 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.correct = (android.widget.ImageView) bindings[2];
        this.incorrect = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that bind() checked, now that the view is in its slot.
        this.mboundView0.setTag(null);
        this.text = (de.belvivel.layout.text.CustomTextView) bindings[1];
        // Links the binding to its root view so DataBindingUtil can find it from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever a flag is set, that is from invalidateAll until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flags ends the pending state set by invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static BlitzAnswerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BlitzAnswerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<BlitzAnswerBinding>inflate(inflater, R.layout.blitz_answer, root, attachToRoot, component);
    }
    public static BlitzAnswerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BlitzAnswerBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent component) {
        // Inflated with no parent and not attached; the caller places the root.
        return bind(inflater.inflate(R.layout.blitz_answer, null, false), component);
    }
    public static BlitzAnswerBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BlitzAnswerBinding bind(android.view.View view, DataBindingComponent component) {
        // Only a view inflated from blitz_answer carries this tag; any other view throws here
        // instead of being cast.
        if (!"layout/blitz_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BlitzAnswerBinding(component, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
