/*
 * Connects the views of the login layout to a LoginHandler so that taps on buttons and text views
 * call the matching handler method. The constructor gets fifteen views from mapBindings, keeps
 * typed references to them and asks for a first rebind. setHandler, or setVariable with id 3,
 * stores the handler, sets dirty bit 0x1 and asks for another rebind. executeBindings then reads
 * and clears the dirty bits under the object's lock. When either bit is set, it wraps the current
 * handler in reusable OnClickListenerImpl objects and puts them on eight views. The static inflate
 * and bind methods create an instance from the layout resource or from a view that is already
 * inflated.
 */
package de.zalvatra.app.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import de.zalvatra.app.R;

public class LoginBinding extends ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layouts; it is passed to mapBindings as
     * is.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills. Only slots 9 to 14
     * are found by id. Slots 0 to 8 hold the root and the eight views that get click listeners.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index the constructor reads, for example slot 9 for
        // toolbar and slot 14 for passwordRepeat. Changing one side alone casts the wrong view.
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.loginStuff, 10);
        sViewsWithIds.put(R.id.email, 11);
        sViewsWithIds.put(R.id.password, 12);
        sViewsWithIds.put(R.id.regstuff, 13);
        sViewsWithIds.put(R.id.password_repeat, 14);
    }
    // views
    public final android.widget.RelativeLayout coordinator;
    public final com.google.android.material.textfield.TextInputLayout email;
    public final android.widget.Button loginButton;
    public final android.widget.LinearLayout loginStuff;
    public final com.google.android.material.textfield.TextInputLayout password;
    public final com.google.android.material.textfield.TextInputLayout passwordRepeat;
    public final de.belvivel.layout.text.CustomTextView pwForgotHeadline;
    public final android.widget.Button pwRequestButton;
    public final android.widget.Button realRegisterButton;
    public final android.widget.LinearLayout regstuff;
    public final de.belvivel.layout.text.CustomTextView toPwForgot;
    public final de.belvivel.layout.text.CustomTextView toRegButton;
    public final androidx.appcompat.widget.Toolbar toolbar;
    // variables
    private de.zalvatra.app.view.handler.LoginHandler mHandler;
    /**
     * Each listener object is created on the first rebind that has a non-null handler, then
     * reused. Later rebinds only swap the handler it holds.
     */
    private OnClickListenerImpl loginFacebookImpl;
    private OnClickListenerImpl1 requestPasswordImpl;
    private OnClickListenerImpl2 toPwForgotImpl;
    private OnClickListenerImpl3 toRegisterImpl;
    private OnClickListenerImpl4 termsClickImpl;
    private OnClickListenerImpl5 registerImpl;
    private OnClickListenerImpl6 loginImpl;
    /**
     * Bound views with no public field; they get the Facebook-login and terms listeners.
     */
    private final android.widget.Button mboundView1;
    private final de.belvivel.layout.text.CustomTextView mboundView3;

    public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means the binding observes no observable fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // The array size of 15 covers slots 0 to 14, the highest slot used by the id map and the
        // constructor.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.coordinator = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view. The same step is repeated for
        // every slot from 0 to 8.
        this.coordinator.setTag(null);
        this.email = (com.google.android.material.textfield.TextInputLayout) bindings[11];
        this.loginButton = (android.widget.Button) bindings[4];
        this.loginButton.setTag(null);
        this.loginStuff = (android.widget.LinearLayout) bindings[10];
        this.password = (com.google.android.material.textfield.TextInputLayout) bindings[12];
        this.passwordRepeat = (com.google.android.material.textfield.TextInputLayout) bindings[14];
        this.pwForgotHeadline = (de.belvivel.layout.text.CustomTextView) bindings[2];
        this.pwForgotHeadline.setTag(null);
        this.pwRequestButton = (android.widget.Button) bindings[6];
        this.pwRequestButton.setTag(null);
        this.realRegisterButton = (android.widget.Button) bindings[5];
        this.realRegisterButton.setTag(null);
        this.regstuff = (android.widget.LinearLayout) bindings[13];
        this.toPwForgot = (de.belvivel.layout.text.CustomTextView) bindings[8];
        this.toPwForgot.setTag(null);
        this.toRegButton = (de.belvivel.layout.text.CustomTextView) bindings[7];
        this.toRegButton.setTag(null);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[9];
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (de.belvivel.layout.text.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so the root can be traced back to it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings installs listeners even if
        // setHandler is never called.
        invalidateAll();
    }

    /**
     * The all-ones start value is replaced by invalidateAll at the end of the constructor. From
     * then on only bits 0x1 (handler) and 0x2 (invalidate all) are used.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Invalidates any flags that are currently set. This allows all BR values to be evaluated.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which is enough because executeBindings tests the mask 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a setHandler call that has not been bound yet,
            // counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 3 is known. Any other id returns false and leaves the binding
            // unchanged.
            switch(variableId) {
            
            case 3 :
                setHandler((de.zalvatra.app.view.handler.LoginHandler) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(de.zalvatra.app.view.handler.LoginHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a handler set during a rebind pass marks a new pass.
            dirtyFlags |= 0x1L;
        }
        // Tells property listeners that id 3 changed, the same id setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public de.zalvatra.app.view.handler.LoginHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and resets the field to 0 in one locked step. Changes made
        // after this point are handled by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickListenerImpl6 handlerLoginAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 handlerRegisterAndroidViewViewOnClickListener = null;
        de.zalvatra.app.view.handler.LoginHandler handler = mHandler;
        OnClickListenerImpl1 handlerRequestPasswordAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 handlerToPwForgotAndroidViewViewOnClickListener = null;
        OnClickListenerImpl handlerLoginFacebookAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 handlerToRegisterAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 handlerTermsClickAndroidViewViewOnClickListener = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so this block
        // runs. With a null handler every listener stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null handler no setValue call happens. The cached listener objects keep
                // whatever handler they held last, but the views below get null listeners.
                if (handler != null) {
                    // read handler::login(view)
                    handlerLoginAndroidViewViewOnClickListener = (((loginImpl == null) ? (loginImpl = new OnClickListenerImpl6()) : loginImpl).setValue(handler));
                    // read handler::register(view)
                    handlerRegisterAndroidViewViewOnClickListener = (((registerImpl == null) ? (registerImpl = new OnClickListenerImpl5()) : registerImpl).setValue(handler));
                    // read handler::onTermsClick(view)
                    handlerTermsClickAndroidViewViewOnClickListener = (((termsClickImpl == null) ? (termsClickImpl = new OnClickListenerImpl4()) : termsClickImpl).setValue(handler));
                    // read handler::toRegister(view)
                    handlerToRegisterAndroidViewViewOnClickListener = (((toRegisterImpl == null) ? (toRegisterImpl = new OnClickListenerImpl3()) : toRegisterImpl).setValue(handler));
                    // read handler::toPwForgot(view)
                    handlerToPwForgotAndroidViewViewOnClickListener = (((toPwForgotImpl == null) ? (toPwForgotImpl = new OnClickListenerImpl2()) : toPwForgotImpl).setValue(handler));
                    // read handler::requestPassword(view)
                    handlerRequestPasswordAndroidViewViewOnClickListener = (((requestPasswordImpl == null) ? (requestPasswordImpl = new OnClickListenerImpl1()) : requestPasswordImpl).setValue(handler));
                    // read handler::loginFacebook(view)
                    handlerLoginFacebookAndroidViewViewOnClickListener = (((loginFacebookImpl == null) ? (loginFacebookImpl = new OnClickListenerImpl()) : loginFacebookImpl).setValue(handler));
                }
        }
        // Same mask as above. A pass with no relevant bit set leaves every view's current listener
        // as it is.
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null here removes any earlier click listener from the view.
            this.loginButton.setOnClickListener(handlerLoginAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(handlerLoginFacebookAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlerTermsClickAndroidViewViewOnClickListener);
            this.pwForgotHeadline.setOnClickListener(handlerTermsClickAndroidViewViewOnClickListener);
            this.pwRequestButton.setOnClickListener(handlerRequestPasswordAndroidViewViewOnClickListener);
            this.realRegisterButton.setOnClickListener(handlerRegisterAndroidViewViewOnClickListener);
            this.toPwForgot.setOnClickListener(handlerToPwForgotAndroidViewViewOnClickListener);
            this.toRegButton.setOnClickListener(handlerToRegisterAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.LoginHandler value;
        /**
         * Returning null for a null handler lets a caller use the result directly as a listener
         * that clears the click handling.
         */
        public OnClickListenerImpl6 setValue(de.zalvatra.app.view.handler.LoginHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the handler stored by the last setValue. onClick does not check that handler
            // for null.
            this.value.login(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.LoginHandler value;
        public OnClickListenerImpl5 setValue(de.zalvatra.app.view.handler.LoginHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.register(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.LoginHandler value;
        public OnClickListenerImpl4 setValue(de.zalvatra.app.view.handler.LoginHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTermsClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.LoginHandler value;
        public OnClickListenerImpl3 setValue(de.zalvatra.app.view.handler.LoginHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toRegister(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.LoginHandler value;
        public OnClickListenerImpl2 setValue(de.zalvatra.app.view.handler.LoginHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toPwForgot(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.LoginHandler value;
        public OnClickListenerImpl1 setValue(de.zalvatra.app.view.handler.LoginHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.requestPassword(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private de.zalvatra.app.view.handler.LoginHandler value;
        public OnClickListenerImpl setValue(de.zalvatra.app.view.handler.LoginHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.loginFacebook(arg0); 
        }
    }
    /**
     * Uses the library's default DataBindingComponent; the four-argument form lets a caller pass
     * its own component.
     */
    public static LoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot,
        androidx.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated views are added to root. The binding is still
        // returned for the layout's own root view.
        return androidx.databinding.DataBindingUtil.<LoginBinding>inflate(inflater, de.zalvatra.app.R.layout.login, root, attachToRoot, bindingComponent);
    }
    public static LoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LoginBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters from a parent are not applied. bind then
        // checks the tag.
        return bind(inflater.inflate(de.zalvatra.app.R.layout.login, null, false), bindingComponent);
    }
    public static LoginBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LoginBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying the layout's root tag is accepted. Any other view, including one
        // whose tag is null, throws before a binding is built.
        if (!"layout/login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor does the view lookup and schedules the first rebind.
        return new LoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
