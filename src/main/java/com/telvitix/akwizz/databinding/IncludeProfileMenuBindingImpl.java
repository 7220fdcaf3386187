/*
 * Binds the profile menu, a scrolling layout whose visible buttons follow four boolean variables:
 * login state, booster availability, a needed boost and cmpEnabled. Each setter stores its value,
 * sets one dirty bit and requests a rebind. executeBindings later takes the bits and updates only
 * the views whose bit, or the full-refresh bit 0x10, is set. Most views are looked up by id so
 * that callers can use them. The seven views found by tag are the ones whose visibility this class
 * sets.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.BR;
import com.telvitix.akwizz.R;

public class IncludeProfileMenuBindingImpl extends IncludeProfileMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 8 to 43. Slots 1 to 7 are left for the views found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_left, 8);
        sViewsWithIds.put(R.id.guideline_right, 9);
        sViewsWithIds.put(R.id.guideline_top, 10);
        sViewsWithIds.put(R.id.logo, 11);
        sViewsWithIds.put(R.id.tv_user, 12);
        sViewsWithIds.put(R.id.tv_nickname, 13);
        sViewsWithIds.put(R.id.btn_edit_nickname, 14);
        sViewsWithIds.put(R.id.group_nickname, 15);
        sViewsWithIds.put(R.id.container_button, 16);
        sViewsWithIds.put(R.id.tv_user_data, 17);
        sViewsWithIds.put(R.id.btn_smiles_overview, 18);
        sViewsWithIds.put(R.id.tv_smiles_overview, 19);
        sViewsWithIds.put(R.id.tv_smiles_boost, 20);
        sViewsWithIds.put(R.id.btn_smiles_shop, 21);
        sViewsWithIds.put(R.id.text_smiles_shop, 22);
        sViewsWithIds.put(R.id.btn_leaderboard, 23);
        sViewsWithIds.put(R.id.tv_leaderboard, 24);
        sViewsWithIds.put(R.id.btn_invite, 25);
        sViewsWithIds.put(R.id.tv_invite, 26);
        sViewsWithIds.put(R.id.btn_retention_calendar, 27);
        sViewsWithIds.put(R.id.tv_retention_calendar, 28);
        sViewsWithIds.put(R.id.faq, 29);
        sViewsWithIds.put(R.id.tv_faq, 30);
        sViewsWithIds.put(R.id.tv_settings, 31);
        sViewsWithIds.put(R.id.container_ctr, 32);
        sViewsWithIds.put(R.id.pb_ctr, 33);
        sViewsWithIds.put(R.id.iv_ctr, 34);
        sViewsWithIds.put(R.id.tv_ctr_headline, 35);
        sViewsWithIds.put(R.id.tv_ctr_text, 36);
        sViewsWithIds.put(R.id.feedback, 37);
        sViewsWithIds.put(R.id.settings, 38);
        sViewsWithIds.put(R.id.additional_info, 39);
        sViewsWithIds.put(R.id.agb, 40);
        sViewsWithIds.put(R.id.impressum, 41);
        sViewsWithIds.put(R.id.privacy_policy, 42);
        sViewsWithIds.put(R.id.info, 43);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public IncludeProfileMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 44 slots: the root at 0, the tagged views at 1 to 7 and the id views at 8 to
        // 43.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private IncludeProfileMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order, so each
        // cast has to match the parameter it lands in.
        super(bindingComponent, root, 0
            , (com.google.android.flexbox.FlexboxLayout) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[32]
            , (android.widget.FrameLayout) bindings[29]
            , (com.google.android.material.button.MaterialButton) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[34]
            , (com.telvitix.akwizz.util.AvatarView) bindings[11]
            , (com.telvitix.akwizz.userscreen.CircleProgressBar) bindings[33]
            , (android.widget.TextView) bindings[42]
            , (com.google.android.material.button.MaterialButton) bindings[38]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // These seven views are exactly the ones executeBindings changes.
        this.boostNotification.setTag(null);
        this.btnLogin.setTag(null);
        this.btnLogout.setTag(null);
        this.btnRegister.setTag(null);
        this.btnSmilesBoost.setTag(null);
        this.btnUserData.setTag(null);
        this.userSettings.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass sets all seven visibilities even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits above the four variable bits and makes every block in executeBindings
                // run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any of the five bits counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each value is cast to Boolean and unboxed. A null value therefore throws
        // NullPointerException, and a non-Boolean value throws ClassCastException.
        if (BR.loggedIn == variableId) {
            setLoggedIn((java.lang.Boolean) variable);
        }
        else if (BR.boosterEnabled == variableId) {
            setBoosterEnabled((java.lang.Boolean) variable);
        }
        else if (BR.boostNeeded == variableId) {
            setBoostNeeded((java.lang.Boolean) variable);
        }
        else if (BR.cmpEnabled == variableId) {
            setCmpEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoggedIn(boolean LoggedIn) {
        this.mLoggedIn = LoggedIn;
        synchronized(this) {
            // OR-ing lets several setter calls share one pass. For example, setLoggedIn followed
            // by setCmpEnabled leaves 0x1 | 0x8 = 0x9, so only the login and settings blocks run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loggedIn);
        // The value is stored first, so the pass that follows reads the new value.
        super.requestRebind();
    }

    public void setBoosterEnabled(boolean BoosterEnabled) {
        this.mBoosterEnabled = BoosterEnabled;
        synchronized(this) {
            // Bit 0x2 selects only the smiles boost block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.boosterEnabled);
        super.requestRebind();
    }

    public void setBoostNeeded(boolean BoostNeeded) {
        this.mBoostNeeded = BoostNeeded;
        synchronized(this) {
            // Bit 0x4 selects only the boost notification block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.boostNeeded);
        super.requestRebind();
    }

    public void setCmpEnabled(boolean CmpEnabled) {
        this.mCmpEnabled = CmpEnabled;
        synchronized(this) {
            // Bit 0x8 selects only the user settings block.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.cmpEnabled);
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
            // Taking and clearing the flags under the lock means a setter running meanwhile either
            // lands in this snapshot or sets its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loggedIn = mLoggedIn;
        boolean boosterEnabled = mBoosterEnabled;
        boolean boostNeeded = mBoostNeeded;
        boolean cmpEnabled = mCmpEnabled;
        // Worked mask: after construction the flags are 0x10, and 0x10 & 0x11 is nonzero, so this
        // block runs. After only setBoostNeeded the flags are 0x4, and 0x4 & 0x11 is zero, so this
        // block is skipped.
        if ((dirtyFlags & 0x11L) != 0) {
            // logged in: user data and logout; logged out: login and register
            int loggedInVisibility = loggedIn ? View.VISIBLE : View.GONE;
            // The two visibilities are always opposite, so exactly one of the two button pairs
            // shows.
            int loggedOutVisibility = loggedIn ? View.GONE : View.VISIBLE;
            this.btnLogin.setVisibility(loggedOutVisibility);
            this.btnRegister.setVisibility(loggedOutVisibility);
            this.btnUserData.setVisibility(loggedInVisibility);
            this.btnLogout.setVisibility(loggedInVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Runs on a boosterEnabled change or a full refresh. GONE also removes the button from
            // the layout instead of leaving empty space.
            this.btnSmilesBoost.setVisibility(boosterEnabled ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The boost notification shows only while boostNeeded is true.
            this.boostNotification.setVisibility(boostNeeded ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // userSettings depends on cmpEnabled alone, with mask 0x8 | 0x10.
            this.userSettings.setVisibility(cmpEnabled ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loggedIn
        flag 1 (0x2L): boosterEnabled
        flag 2 (0x4L): boostNeeded
        flag 3 (0x8L): cmpEnabled
        flag 4 (0x10L): null
    flag mapping end*/
}
