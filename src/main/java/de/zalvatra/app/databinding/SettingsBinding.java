/*
 * Binds the settings screen's layout and forwards clicks on three of its buttons to a settings
 * handler. The constructor takes the views from the inflated layout, marks everything dirty and
 * requests a rebind. setHandler (or setVariable with id 3) stores a handler, sets a dirty bit and
 * requests another rebind. executeBindings takes and clears the dirty bits under the lock, then
 * gives each button a cached listener that calls the handler, or no listener when the handler is
 * null. The static inflate and bind methods create instances, and bind first checks the root
 * view's tag.
 */
package de.zalvatra.app.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalvatra.app.R;

public class SettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view ids to slots in the array mapBindings fills; the constructor reads slots 4 to
        // 7 as toolbar, override, protocol and baseUrl, and slots 0 to 3 as the scroll view and
        // three buttons.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.override, 5);
        sViewsWithIds.put(R.id.protocol, 6);
        sViewsWithIds.put(R.id.baseUrl, 7);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    /**
     * executeBindings wires these buttons in order: 1 to registerWithEndpoint, 2 to
     * forceUpdateContent, 3 to forceNativeCrash.
     */
    private final android.widget.Button mboundView1;
    private final android.widget.Button mboundView2;
    private final android.widget.Button mboundView3;
    @NonNull
    public final android.widget.EditText baseUrl;
    @NonNull
    public final android.widget.Switch override;
    @NonNull
    public final android.widget.Switch protocol;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    // variables
    @Nullable
    private de.zalvatra.app.view.handler.SettingsHandler mHandler;
    // listeners
    private de.zalvatra.app.databinding.SettingsBinding.OnClickListenerImpl2 mHandlerRegisterWithEndpointAndroidViewViewOnClickListener;
    /**
     * Listener objects are kept across rebinds, so a rebind only swaps the handler inside them
     * instead of allocating new ones.
     */
    private de.zalvatra.app.databinding.SettingsBinding.OnClickListenerImpl mHandlerForceUpdateContentAndroidViewViewOnClickListener;
    private de.zalvatra.app.databinding.SettingsBinding.OnClickListenerImpl1 mHandlerForceNativeCrashAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots, indexes 0 through 7, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.baseUrl = (android.widget.EditText) bindings[7];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.override = (android.widget.Switch) bindings[5];
        this.protocol = (android.widget.Switch) bindings[6];
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[4];
        setRootTag(root);
        // Runs after every view field is assigned, so the first pass of executeBindings sets the
        // button listeners even if no handler is ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, which drops a pending 0x1 bit, but 0x2 alone still
                // passes the 0x3 mask in executeBindings, so the listeners are rebound anyway.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 is the handler variable; any other id returns false and leaves state unchanged.
            case 3 :
                setHandler((de.zalvatra.app.view.handler.SettingsHandler) variable);
            break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setHandler(@Nullable de.zalvatra.app.view.handler.SettingsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 3 that setVariable accepts for the handler.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public de.zalvatra.app.view.handler.SettingsHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so no field change ever
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a setHandler arriving mid-pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler is read once, so all three buttons see the same handler in one pass.
        de.zalvatra.app.view.handler.SettingsHandler handler = mHandler;
        de.zalvatra.app.databinding.SettingsBinding.OnClickListenerImpl1 handlerForceNativeCrashAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerRegisterWithEndpointAndroidViewViewOnClickListener = null;
        de.zalvatra.app.databinding.SettingsBinding.OnClickListenerImpl handlerForceUpdateContentAndroidViewViewOnClickListener = null;

        // Either bit triggers the work. Example: setHandler(null) leaves flags at 0x1, 0x1 & 0x3
        // is nonzero, the handler checks below fail, the three locals stay null and the buttons
        // lose their listeners.
        if ((dirtyFlags & 0x3L) != 0) {



                // Creates the listener on first use, then reuses it; setValue returns the listener
                // itself because the handler is non-null here.
                if (handler != null) {
                    // read handler::registerWithEndpoint
                    handlerRegisterWithEndpointAndroidViewViewOnClickListener = ((mHandlerRegisterWithEndpointAndroidViewViewOnClickListener == null) ? (mHandlerRegisterWithEndpointAndroidViewViewOnClickListener = new de.zalvatra.app.databinding.SettingsBinding.OnClickListenerImpl2()) : mHandlerRegisterWithEndpointAndroidViewViewOnClickListener).setValue(handler);
                }
                if (handler != null) {
                    // read handler::forceUpdateContent
                    handlerForceUpdateContentAndroidViewViewOnClickListener = ((mHandlerForceUpdateContentAndroidViewViewOnClickListener == null) ? (mHandlerForceUpdateContentAndroidViewViewOnClickListener = new de.zalvatra.app.databinding.SettingsBinding.OnClickListenerImpl()) : mHandlerForceUpdateContentAndroidViewViewOnClickListener).setValue(handler);
                }
                if (handler != null) {
                    // read handler::forceNativeCrash
                    handlerForceNativeCrashAndroidViewViewOnClickListener = ((mHandlerForceNativeCrashAndroidViewViewOnClickListener == null) ? (mHandlerForceNativeCrashAndroidViewViewOnClickListener = new de.zalvatra.app.databinding.SettingsBinding.OnClickListenerImpl1()) : mHandlerForceNativeCrashAndroidViewViewOnClickListener).setValue(handler);
                }
        }
        // Same mask as above, so the listeners computed there are applied in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(handlerRegisterWithEndpointAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerForceUpdateContentAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlerForceNativeCrashAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (SettingsBinding)DataBindingUtil.<SettingsBinding>inflate(inflater, de.zalvatra.app.R.layout.settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, which checks the tag.
        return bind(inflater.inflate(de.zalvatra.app.R.layout.settings, null, false), bindingComponent);
    }
    @NonNull
    public static SettingsBinding bind(@NonNull View view) {
        return bind(view,  DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/settings_0" is accepted; any other tag, including null,
        // throws with the tag in the message.
        if (!"layout/settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.SettingsHandler value;
        /**
         * Returning null for a null handler lets the caller pass the result straight to
         * setOnClickListener to clear it.
         */
        public OnClickListenerImpl2 setValue(de.zalvatra.app.view.handler.SettingsHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on a button only after setValue got a non-null handler, as executeBindings
            // shows.
            this.value.registerWithEndpoint(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.SettingsHandler value;
        public OnClickListenerImpl setValue(de.zalvatra.app.view.handler.SettingsHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as the listener above, forwarding the clicked view to
            // forceUpdateContent.
            this.value.forceUpdateContent(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.SettingsHandler value;
        public OnClickListenerImpl1 setValue(de.zalvatra.app.view.handler.SettingsHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern, forwarding the clicked view to forceNativeCrash.
            this.value.forceNativeCrash(arg0); 
        }
    }
}
