/*
 * Builds ActivityHomeBinding from an inflated activity_home tree and keeps its three included
 * bindings in step with it. mapBindings fills seven slots, creating the header, empty-state and
 * menu bindings in slots 2 to 4. The constructor links them as contained bindings, so their
 * rebinds run through this one. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding and then on all three includes. onFieldChange turns a
 * whole-object change from an include into one dirty bit and a rebind.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot plan: 0 is the DrawerLayout root, 1 is the inner LinearLayout, 2 and 3 are the
        // header and empty state included inside slot 1, 4 is the menu included directly in the
        // root, and 5 and 6 are the tabs and pager, so 7 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
            , new String[] {"include_home_header", "include_home_empty_state"}
            , new int[] {2, 3}
            , new int[] {com.telvitix.akwizz.R.layout.include_home_header, com.telvitix.akwizz.R.layout.include_home_empty_state});
        sIncludes.setIncludes(0
            , new String[] {"include_profile_menu"}
            , new int[] {4}
            , new int[] {com.telvitix.akwizz.R.layout.include_profile_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.telvitix.akwizz.databinding.IncludeHomeEmptyStateBinding) bindings[3]
            , (com.telvitix.akwizz.databinding.IncludeHomeHeaderBinding) bindings[2]
            , (com.telvitix.akwizz.databinding.IncludeProfileMenuBinding) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Both views with layout tags have them cleared after mapBindings has read them: the inner
        // LinearLayout above and the root here.
        this.drawerLayout.setTag(null);
        // Marks this binding as the container of each include, so a rebind requested by an include
        // is handled through this binding's own rebind.
        setContainedBinding(this.header);
        setContainedBinding(this.emptyState);
        setContainedBinding(this.menu);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 3 instead of flag 0, because bits 0 to 2 are kept for changes reported
                // by the three includes.
                mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        emptyState.invalidateAll();
        menu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then each include in turn, stopping at the first with
        // pending work; only the own-flag read is taken under the lock.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        if (menu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to each include, so any lifecycle-aware observers in the header,
        // empty state and menu follow the same owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
        menu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids follow the order of the three tracked includes: 0 header, 1 empty
        // state, 2 menu. For any other id the method reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.telvitix.akwizz.databinding.IncludeHomeHeaderBinding) object, fieldId);
            case 1 :
                return onChangeEmptyState((com.telvitix.akwizz.databinding.IncludeHomeEmptyStateBinding) object, fieldId);
            case 2 :
                return onChangeMenu((com.telvitix.akwizz.databinding.IncludeProfileMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.telvitix.akwizz.databinding.IncludeHomeHeaderBinding Header, int fieldId) {
        // fieldId 0 is the library's id for a change of the whole object. For example, a header
        // change on clean flags sets them to 0x1, and returning true makes the library schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyState(com.telvitix.akwizz.databinding.IncludeHomeEmptyStateBinding EmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenu(com.telvitix.akwizz.databinding.IncludeProfileMenuBinding Menu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so a change reported while they execute
            // sets a fresh bit and is not lost. The includes then run in the order header, empty
            // state, menu.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
        executeBindingsOn(emptyState);
        executeBindingsOn(menu);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): emptyState
        flag 2 (0x4L): menu
        flag 3 (0x8L): null
    flag mapping end*/
}
