/*
 * Binds the my_data layout to a single MyDataHandler and wires the save button's click to that
 * handler's save method. Calling setHandler sets bit 0x1 and requests a rebind; executeBindings
 * later reads and clears the flags and then installs or removes the click listener. The form
 * fields, toolbar and password field are only exposed for direct use and carry no bound values.
 * The inflate and bind factories check the root view's tag before constructing.
 */
package de.zalvatra.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import de.zalvatra.app.R;
import de.zalvatra.app.view.handler.MyDataHandler;

public class MyDataBinding extends ViewDataBinding {
    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Slots 2 to 6 are located by view id, while slots 0 and 1, the root layout and the save
        // button, come from binding tags.
        VIEWS_WITH_IDS.put(R.id.toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.form_email, 3);
        VIEWS_WITH_IDS.put(R.id.form_first_name, 4);
        VIEWS_WITH_IDS.put(R.id.form_last_name, 5);
        VIEWS_WITH_IDS.put(R.id.changePassword, 6);
    }
    // views
    public final de.zalvatra.app.view.ChangePasswordField changePassword;
    public final RelativeLayout coordinator;
    public final TextInputLayout formEmail;
    public final TextInputLayout formFirstName;
    public final TextInputLayout formLastName;
    public final Button saveButton;
    public final Toolbar toolbar;
    // variables
    private de.zalvatra.app.view.handler.MyDataHandler mHandler;
    // listeners
    private OnClickListenerImpl mHandlerSaveAndroidViewViewOnClickListener;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MyDataBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Seven slots, indices 0 to 6; each cast must match the view at that index in the layout.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, INCLUDES, VIEWS_WITH_IDS);
        this.changePassword = (de.zalvatra.app.view.ChangePasswordField) bindings[6];
        this.coordinator = (RelativeLayout) bindings[0];
        // Only views found by binding tag have that tag cleared; views located by id keep theirs.
        this.coordinator.setTag(null);
        this.formEmail = (TextInputLayout) bindings[3];
        this.formFirstName = (TextInputLayout) bindings[4];
        this.formLastName = (TextInputLayout) bindings[5];
        this.saveButton = (Button) bindings[1];
        this.saveButton.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask used by executeBindings, so a full refresh
                // reinstalls the save listener.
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
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 3 is the id setHandler passes to notifyPropertyChanged; any other id returns
            // false.
            case 3 :
                setHandler((de.zalvatra.app.view.handler.MyDataHandler) variable);
                return true;
        }
        return false;
    }

    public void setHandler(de.zalvatra.app.view.handler.MyDataHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public de.zalvatra.app.view.handler.MyDataHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered in the constructor, so there is nothing to react to
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock means a setHandler call during this pass marks the flags
            // again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.zalvatra.app.view.handler.MyDataHandler handler = mHandler;
        android.view.View.OnClickListener handlerSaveViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null handler the listener stays null, and the save button's click
                // listener is removed below.
                if (handler != null) {
                    // read handler::save
                    handlerSaveViewOnClickListener = (((mHandlerSaveAndroidViewViewOnClickListener == null) ? (mHandlerSaveAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerSaveAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setHandler with a non-null handler, bit 0x1 matches mask 0x3 and the
            // button starts forwarding to save.
            this.saveButton.setOnClickListener(handlerSaveViewOnClickListener);
        }
    }

    public static MyDataBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyDataBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<MyDataBinding>inflate(inflater, R.layout.my_data, root, attachToRoot, bindingComponent);
    }
    public static MyDataBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyDataBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.my_data, null, false), bindingComponent);
    }
    public static MyDataBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyDataBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout/my_data_0 tag, or a RuntimeException reports the tag it
        // found instead.
        if (!"layout/my_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyDataBinding(bindingComponent, view);
    }

    /**
     * Forwards a click to save on the stored handler; setValue returns null for a null handler, so
     * no listener is installed in that case.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MyDataHandler value;
        public OnClickListenerImpl setValue(MyDataHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.save(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
