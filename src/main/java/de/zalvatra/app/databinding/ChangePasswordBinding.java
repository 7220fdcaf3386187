/*
 * Wraps the change password layout so its root and five views with ids can be reached as typed
 * fields. No binding expressions exist: the label variable is accepted but not stored, nothing is
 * observed, and executeBindings only clears the dirty flags. Instances come from the inflate and
 * bind factories, which check the root tag before building the binding.
 */
package de.zalvatra.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import de.zalvatra.app.R;

public class ChangePasswordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.cancelButton, 2);
        sViewsWithIds.put(R.id.editFields, 3);
        sViewsWithIds.put(R.id.sendButton, 4);
        sViewsWithIds.put(R.id.progress, 5);
    }
    // views
    public final android.widget.TextView button;
    public final android.widget.TextView cancelButton;
    public final android.widget.LinearLayout editFields;
    /**
     * The root is the only tagged view, held in slot 0 and private.
     */
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.FrameLayout progress;
    public final android.widget.Button sendButton;
    private long mDirtyFlags = -1L;

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, so onFieldChange never receives events.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the id views from sViewsWithIds at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.button = (android.widget.TextView) bindings[1];
        this.cancelButton = (android.widget.TextView) bindings[2];
        this.editFields = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progress = (android.widget.FrameLayout) bindings[5];
        this.sendButton = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit used; no view reads it, so a rebind changes nothing on
                // screen.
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

    /**
     * Reports success only for the label variable id 4 and false for every other id.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // the label variable (4) is accepted but not bound to any view
        if (4 != variableId) {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Discards the value, so getLabel always returns null.
     */
    public void setLabel(java.lang.String Label) {
    }
    public java.lang.String getLabel() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the only effect of a pass, and it makes hasPendingBindings
            // return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ChangePasswordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChangePasswordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ChangePasswordBinding)androidx.databinding.DataBindingUtil.<ChangePasswordBinding>inflate(inflater, R.layout.change_password, root, attachToRoot, component);
    }
    public static ChangePasswordBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChangePasswordBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.change_password, null, false), component);
    }
    public static ChangePasswordBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChangePasswordBinding bind(android.view.View view, DataBindingComponent component) {
        // A view that is not this layout's root, or has no tag, throws instead of being bound.
        if (!"layout/change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangePasswordBinding(component, view);
    }
}
