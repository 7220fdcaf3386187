/*
 * Binds the main_menu layout to six variables and a MainMenuHandler. Each setter stores its value,
 * sets its own bit in mDirtyFlags and requests a rebind; executeBindings later reads and clears
 * those bits and refreshes only the views whose masks match. Text goes to the user name, points,
 * login entry and version views. Clicks on the menu entries go through small listener classes that
 * each forward to one handler method. The login entry switches both its text and its click target
 * on the loggedIn flag, and instances come from the inflate and bind factories, which check the
 * root view's tag first.
 */
package de.zalvatra.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.zalvatra.app.R;
import de.zalvatra.app.view.handler.MainMenuHandler;

public class MainMenuBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Slot 12, the icon, is the only view located by its id; mapBindings fills the remaining
        // slots from the layout's binding tags.
        VIEWS_WITH_IDS.put(R.id.icon, 12);
    }
    // views
    public final ImageView icon;
    /**
     * Views without an id stay private; only icon, settings, txSmiles and txUserName are exposed
     * to callers.
     */
    private final ScrollView mboundView0;
    public final de.belvivel.layout.text.CustomTextView settings;
    private final de.belvivel.layout.text.CustomTextView mboundView11;
    private final de.belvivel.layout.text.CustomTextView mboundView3;
    private final de.belvivel.layout.text.CustomTextView mboundView4;
    private final de.belvivel.layout.text.CustomTextView mboundView5;
    private final de.belvivel.layout.text.CustomTextView mboundView6;
    private final de.belvivel.layout.text.CustomTextView mboundView7;
    private final de.belvivel.layout.text.CustomTextView mboundView8;
    private final de.belvivel.layout.text.CustomTextView mboundView9;
    public final TextView txSmiles;
    public final TextView txUserName;
    // variables
    private String mVersion;
    private String mLastName;
    private de.zalvatra.app.view.handler.MainMenuHandler mHandler;
    /**
     * Defaults to false, so until setLoggedIn is called the login entry shows menu_login and
     * routes clicks to loginClick.
     */
    private boolean mLoggedIn;
    private String mPoints;
    private String mFirstName;
    // listeners
    private OnClickListenerImpl mHandlerExtraSmilesClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerPrivacyClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerTermsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlerLoginClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mHandlerFaqClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mHandlerImprintClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mHandlerRulesClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mHandlerSettingsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mHandlerChangeDataClickAndroidViewViewOnClickListener;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows this to 0x40, which every
     * mask in executeBindings includes, so the first pass refreshes every view.
     */
    private long mDirtyFlags = -1L;

    public MainMenuBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Thirteen slots, one for each view index from 0 to 12; each cast below must match the
        // view type at that index in the layout.
        final Object[] bindings = mapBindings(bindingComponent, view, 13, INCLUDES, VIEWS_WITH_IDS);
        this.icon = (ImageView) bindings[12];
        this.mboundView0 = (ScrollView) bindings[0];
        // The binding tag is cleared once the view has been located; icon at slot 12 is skipped
        // here because it was found by id.
        this.mboundView0.setTag(null);
        this.settings = (de.belvivel.layout.text.CustomTextView) bindings[10];
        this.settings.setTag(null);
        this.mboundView11 = (de.belvivel.layout.text.CustomTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (de.belvivel.layout.text.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (de.belvivel.layout.text.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (de.belvivel.layout.text.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (de.belvivel.layout.text.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (de.belvivel.layout.text.CustomTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (de.belvivel.layout.text.CustomTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (de.belvivel.layout.text.CustomTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.txSmiles = (TextView) bindings[2];
        this.txSmiles.setTag(null);
        this.txUserName = (TextView) bindings[1];
        this.txUserName.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(view);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x40 alone already matches every mask in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x40 full-refresh bit, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each case id matches the id its setter passes to notifyPropertyChanged; an unknown id
        // returns false so the caller knows this layout has no such variable.
        switch(variableId) {
            case 14 :
                setVersion((String) variable);
                return true;
            case 5 :
                setLastName((String) variable);
                return true;
            case 3 :
                setHandler((de.zalvatra.app.view.handler.MainMenuHandler) variable);
                return true;
            case 6 :
                // The value is unboxed into a boolean parameter, so a null here throws
                // NullPointerException.
                setLoggedIn((Boolean) variable);
                return true;
            case 8 :
                setPoints((String) variable);
                return true;
            case 2 :
                setFirstName((String) variable);
                return true;
        }
        return false;
    }

    public void setVersion(String Version) {
        this.mVersion = Version;
        synchronized(this) {
            // Bit 0x1 feeds only mask 0x41, so a new version string rewrites mboundView11 and
            // nothing else.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified at once, but the views are only updated later, when
        // executeBindings runs.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public String getVersion() {
        return mVersion;
    }
    public void setLastName(String LastName) {
        this.mLastName = LastName;
        synchronized(this) {
            // Bit 0x2 shares mask 0x62 with firstName's 0x20, so changing either name rebuilds the
            // whole user name string.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public String getLastName() {
        return mLastName;
    }
    public void setHandler(de.zalvatra.app.view.handler.MainMenuHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x4 is in masks 0x44 and 0x4c, so a new handler rewires every menu click,
            // including the login entry.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public de.zalvatra.app.view.handler.MainMenuHandler getHandler() {
        return mHandler;
    }
    public void setLoggedIn(boolean LoggedIn) {
        this.mLoggedIn = LoggedIn;
        synchronized(this) {
            // Bit 0x8 is in masks 0x48 and 0x4c: the login text and its click target follow this
            // flag, while the other listeners are left untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public boolean getLoggedIn() {
        return mLoggedIn;
    }
    public void setPoints(String Points) {
        this.mPoints = Points;
        synchronized(this) {
            // Bit 0x10 matches only mask 0x50, which updates txSmiles.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public String getPoints() {
        return mPoints;
    }
    public void setFirstName(String FirstName) {
        this.mFirstName = FirstName;
        synchronized(this) {
            // Bit 0x20 matches mask 0x62 together with lastName's bit, so txUserName is rebuilt
            // from both current names.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public String getFirstName() {
        return mFirstName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given zero observed fields, so no field change ever reaches
        // this method and it returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter called during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so every view written in this pass sees the same
        // values.
        java.lang.String version = mVersion;
        java.lang.String lastName = mLastName;
        de.zalvatra.app.view.handler.MainMenuHandler handler = mHandler;
        boolean loggedIn = mLoggedIn;
        java.lang.String points = mPoints;
        java.lang.String firstName = mFirstName;
        java.lang.String userName = null;
        java.lang.String loginText = null;
        android.view.View.OnClickListener handlerExtraSmilesViewOnClickListener = null;
        android.view.View.OnClickListener handlerPrivacyViewOnClickListener = null;
        android.view.View.OnClickListener handlerTermsViewOnClickListener = null;
        android.view.View.OnClickListener handlerFaqViewOnClickListener = null;
        android.view.View.OnClickListener handlerImprintViewOnClickListener = null;
        android.view.View.OnClickListener handlerRulesViewOnClickListener = null;
        android.view.View.OnClickListener handlerSettingsViewOnClickListener = null;
        android.view.View.OnClickListener loggedInBooleanHandlerLoginClickAndroidViewViewOnClickListenerHandlerChangeDataClickAndroidViewViewOnClickListener = null;

        // Example: firstName "A" and lastName "B" give "A B". A null part is concatenated as the
        // text null, so an unset last name gives "A null".
        if ((dirtyFlags & 0x62L) != 0) {
            // read firstName + ' ' + lastName
            userName = firstName + ' ' + lastName;
        }
        if ((dirtyFlags & 0x44L) != 0) {
                // With a null handler all these locals stay null, and the setOnClickListener calls
                // below then remove the click listeners.
                if (handler != null) {
                    // setValue stores the current handler in the cached listener and returns that
                    // listener, or null when the handler is null.
                    handlerExtraSmilesViewOnClickListener = (((mHandlerExtraSmilesClickAndroidViewViewOnClickListener == null) ? (mHandlerExtraSmilesClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerExtraSmilesClickAndroidViewViewOnClickListener).setValue(handler));
                    handlerPrivacyViewOnClickListener = (((mHandlerPrivacyClickAndroidViewViewOnClickListener == null) ? (mHandlerPrivacyClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerPrivacyClickAndroidViewViewOnClickListener).setValue(handler));
                    handlerTermsViewOnClickListener = (((mHandlerTermsClickAndroidViewViewOnClickListener == null) ? (mHandlerTermsClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerTermsClickAndroidViewViewOnClickListener).setValue(handler));
                    handlerFaqViewOnClickListener = (((mHandlerFaqClickAndroidViewViewOnClickListener == null) ? (mHandlerFaqClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mHandlerFaqClickAndroidViewViewOnClickListener).setValue(handler));
                    handlerImprintViewOnClickListener = (((mHandlerImprintClickAndroidViewViewOnClickListener == null) ? (mHandlerImprintClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mHandlerImprintClickAndroidViewViewOnClickListener).setValue(handler));
                    handlerRulesViewOnClickListener = (((mHandlerRulesClickAndroidViewViewOnClickListener == null) ? (mHandlerRulesClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mHandlerRulesClickAndroidViewViewOnClickListener).setValue(handler));
                    handlerSettingsViewOnClickListener = (((mHandlerSettingsClickAndroidViewViewOnClickListener == null) ? (mHandlerSettingsClickAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mHandlerSettingsClickAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // read loggedIn ? menu_change_data : menu_login
            loginText = ((loggedIn) ? (mboundView3.getResources().getString(R.string.menu_change_data)) : (mboundView3.getResources().getString(R.string.menu_login)));
        }
        // Mask 0x4c covers both handler and loggedIn, because the chosen click target depends on
        // both, and a change to either recomputes it.
        if ((dirtyFlags & 0x4cL) != 0) {
                if (handler != null) {
                    // read loggedIn ? handler::changeDataClick : handler::loginClick
                    loggedInBooleanHandlerLoginClickAndroidViewViewOnClickListenerHandlerChangeDataClickAndroidViewViewOnClickListener = ((loggedIn)
                            ? (((mHandlerChangeDataClickAndroidViewViewOnClickListener == null) ? (mHandlerChangeDataClickAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mHandlerChangeDataClickAndroidViewViewOnClickListener).setValue(handler))
                            : (((mHandlerLoginClickAndroidViewViewOnClickListener == null) ? (mHandlerLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHandlerLoginClickAndroidViewViewOnClickListener).setValue(handler)));
                }
        }

        // Views are written only after all values are computed, and each block reuses the mask of
        // the value it writes.
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, version);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, loginText);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            // Example: after setLoggedIn(true) with a handler already set, bit 0x8 hits this mask
            // and mboundView3 now calls changeDataClick instead of loginClick.
            this.mboundView3.setOnClickListener(loggedInBooleanHandlerLoginClickAndroidViewViewOnClickListenerHandlerChangeDataClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Entries 4 through 9 and settings forward to extraSmilesClick, rulesClick, faqClick,
            // termsClick, imprintClick, privacyClick and settingsClick respectively.
            this.mboundView4.setOnClickListener(handlerExtraSmilesViewOnClickListener);
            this.mboundView5.setOnClickListener(handlerRulesViewOnClickListener);
            this.mboundView6.setOnClickListener(handlerFaqViewOnClickListener);
            this.mboundView7.setOnClickListener(handlerTermsViewOnClickListener);
            this.mboundView8.setOnClickListener(handlerImprintViewOnClickListener);
            this.mboundView9.setOnClickListener(handlerPrivacyViewOnClickListener);
            this.settings.setOnClickListener(handlerSettingsViewOnClickListener);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // points is shown as given; a null value is passed straight to the adapter.
            TextViewBindingAdapter.setText(this.txSmiles, points);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.txUserName, userName);
        }
    }

    /**
     * Uses the default binding component and lets DataBindingUtil handle inflating and attaching
     * to root.
     */
    public static MainMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MainMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<MainMenuBinding>inflate(inflater, R.layout.main_menu, root, attachToRoot, bindingComponent);
    }
    public static MainMenuBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MainMenuBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly, so the returned root is not
        // attached anywhere.
        return bind(inflater.inflate(R.layout.main_menu, null, false), bindingComponent);
    }
    public static MainMenuBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MainMenuBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout/main_menu_0 tag; any other view, including a root from a
        // different layout, throws RuntimeException.
        if (!"layout/main_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainMenuBinding(bindingComponent, view);
    }

    /**
     * Forwards a click to changeDataClick. setValue returns null for a null handler, so no
     * listener is installed without a handler to call.
     */
    public static class OnClickListenerImpl8 implements View.OnClickListener {
        private MainMenuHandler value;
        public OnClickListenerImpl8 setValue(MainMenuHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.changeDataClick(view);
        }
    }
    /**
     * Same pattern as the other listener classes, forwarding to settingsClick.
     */
    public static class OnClickListenerImpl7 implements View.OnClickListener {
        private MainMenuHandler value;
        public OnClickListenerImpl7 setValue(MainMenuHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.settingsClick(view);
        }
    }
    public static class OnClickListenerImpl6 implements View.OnClickListener {
        private MainMenuHandler value;
        public OnClickListenerImpl6 setValue(MainMenuHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.rulesClick(view);
        }
    }
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private MainMenuHandler value;
        public OnClickListenerImpl5 setValue(MainMenuHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.imprintClick(view);
        }
    }
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private MainMenuHandler value;
        public OnClickListenerImpl4 setValue(MainMenuHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.faqClick(view);
        }
    }
    /**
     * Installed on mboundView3 only while loggedIn is false; it forwards to loginClick.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private MainMenuHandler value;
        public OnClickListenerImpl3 setValue(MainMenuHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.loginClick(view);
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private MainMenuHandler value;
        public OnClickListenerImpl2 setValue(MainMenuHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.termsClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MainMenuHandler value;
        public OnClickListenerImpl1 setValue(MainMenuHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.privacyClick(view);
        }
    }
    /**
     * Backs mboundView4 and forwards clicks to extraSmilesClick on the stored handler.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MainMenuHandler value;
        public OnClickListenerImpl setValue(MainMenuHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.extraSmilesClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): version
        flag 1 (0x2L): lastName
        flag 2 (0x4L): handler
        flag 3 (0x8L): loggedIn
        flag 4 (0x10L): points
        flag 5 (0x20L): firstName
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
