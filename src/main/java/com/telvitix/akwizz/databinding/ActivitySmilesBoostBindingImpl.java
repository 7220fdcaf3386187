/*
 * Binds three boolean values to the visibility of three LinearLayout rows on the boost screen,
 * while the toolbar and the three buttons are handed to the base class as plain views. Each setter
 * stores its value in an inherited field, sets its own bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears all bits under the object lock and updates only the rows
 * whose bit is set, or every row when the invalidate-all bit 0x8 is set. The constructor calls
 * invalidateAll, so the first pass applies all three values even if no setter is ever called.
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

public class ActivitySmilesBoostBindingImpl extends ActivitySmilesBoostBinding {

    /**
     * This layout includes no other layouts, so mapBindings has nothing to resolve by include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array: slots 4 to 7 hold the views found
        // by ID, and slots 0 to 3 hold the four LinearLayouts found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.btn_limit_ad_tracking, 5);
        sViewsWithIds.put(R.id.btn_location, 6);
        sViewsWithIds.put(R.id.more_settings, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ActivitySmilesBoostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the four tagged rows plus the four views found by ID, so the highest slot
        // is 7; a new bound or ID'd view would need both a new slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySmilesBoostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so slot 4 (the
        // toolbar) comes last; the 0 means no observable local fields are tracked, which agrees
        // with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this row in the view tree.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Ties this binding to the root view so that it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already selects every row: each of
                // the masks in executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value held before the
            // first invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its BR id to the typed setter and returns false for any other id; the
     * value must be a non-null Boolean, because it is unboxed into the setter's boolean parameter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adsLimited == variableId) {
            setAdsLimited((java.lang.Boolean) variable);
        }
        else if (BR.cmpEnabled == variableId) {
            setCmpEnabled((java.lang.Boolean) variable);
        }
        else if (BR.locationPermissionGranted == variableId) {
            setLocationPermissionGranted((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdsLimited(boolean AdsLimited) {
        // The field is written before the dirty bit is set, so a pass that sees bit 0x1 reads the
        // new value.
        this.mAdsLimited = AdsLimited;
        synchronized(this) {
            // OR keeps the bits of other setters since the last pass; calling two setters before
            // one frame gives 0x3, and a single pass updates both rows.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified first, then a pass is scheduled; repeated requestRebind calls
        // before that pass runs lead to a single executeBindings.
        notifyPropertyChanged(BR.adsLimited);
        super.requestRebind();
    }

    public void setCmpEnabled(boolean CmpEnabled) {
        this.mCmpEnabled = CmpEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cmpEnabled);
        super.requestRebind();
    }

    public void setLocationPermissionGranted(boolean LocationPermissionGranted) {
        this.mLocationPermissionGranted = LocationPermissionGranted;
        synchronized(this) {
            // Apart from the invalidate-all bit, 0x4 is the only bit that selects the location
            // row.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.locationPermissionGranted);
        super.requestRebind();
    }

    /**
     * No observable object is bound here, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setter that runs after this block sets its bit
        // again and gets a pass of its own, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read after the flags are cleared; a value written in between is applied in
        // this pass and again in the next one.
        boolean adsLimited = mAdsLimited;
        boolean cmpEnabled = mCmpEnabled;
        boolean locationPermissionGranted = mLocationPermissionGranted;
        // each boost is offered while it is still open: ad tracking limited, consent missing, location not granted
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setVisibility(adsLimited ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // This row is the reverse of the other two: it is shown while
            // locationPermissionGranted is false.
            this.mboundView2.setVisibility(locationPermissionGranted ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView3.setVisibility(cmpEnabled ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adsLimited
        flag 1 (0x2L): cmpEnabled
        flag 2 (0x4L): locationPermissionGranted
        flag 3 (0x8L): null
    flag mapping end*/
}
