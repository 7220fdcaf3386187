/*
 * Builds ActivityExpandedCardDeckBinding from an inflated activity_expanded_card_deck tree.
 * mapBindings fills six slots: the root SwipeBackLayout plus five id'd views. There is no private
 * root field here, because the root is passed on as the public swipeBackLayout. After construction
 * one dirty bit is set and a rebind is scheduled. With no variables, that rebind only clears the
 * bit.
 */
package com.telvitix.akwizz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvitix.akwizz.R;

public class ActivityExpandedCardDeckBindingImpl extends ActivityExpandedCardDeckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root takes slot 0, and the ids take slots 1 to 5, giving the count of 6 below.
        // image_campaign2 is slot 1 and image_campaign is slot 2, so the casts must keep that
        // pairing: imageCampaign from bindings[2], imageCampaign2 from bindings[1].
        sViewsWithIds.put(R.id.image_campaign2, 1);
        sViewsWithIds.put(R.id.image_campaign, 2);
        sViewsWithIds.put(R.id.cards_pager, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
        sViewsWithIds.put(R.id.tv_campaign_id, 5);
    }
    // views

    public ActivityExpandedCardDeckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityExpandedCardDeckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.gw.swipeback.SwipeBackLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // The root is reached through the public field because it was cast from slot 0. Its layout
        // tag is cleared only after mapBindings has read it.
        this.swipeBackLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
