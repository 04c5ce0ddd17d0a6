/*
 * Binds a filter tab card holding one text label, coloring the label white when the bound tab
 * reports it is selected and black otherwise. Setting the customTab variable marks a dirty bit and
 * requests a rebind; executeBindings later takes and clears the dirty bits under the object lock
 * and applies the color. The card itself has no bound properties.
 */
package com.belravel.customtabs.customtabtypes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belravel.customtabs.customtabtypes.BR;
import com.belravel.customtabs.customtabtypes.CustomTabBase;

public class CustomTabsFilledFilterTabBindingImpl extends CustomTabsFilledFilterTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 means the tab variable changed and 0x2 forces a full rebind; -1 marks everything
     * dirty until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public CustomTabsFilledFilterTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped from the layout: the card root at index 0 and the label at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CustomTabsFilledFilterTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the tags the view mapping used to locate these views.
        this.indicator.setTag(null);
        this.text1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, because executeBindings tests the mask 0x3, so either
                // bit triggers the color update.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the customTab variable is accepted; any other id changes nothing and returns false.
        if (BR.customTab == variableId) {
            setCustomTab((CustomTabBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomTab(@Nullable CustomTabBase CustomTab) {
        this.mCustomTab = CustomTab;
        synchronized(this) {
            // Setting 0x1 before requesting the rebind makes the next executeBindings reapply the
            // color even when the same tab object is set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customTab);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change to the tab's selected state shows only
        // after setCustomTab or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a change made during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean customTabIsSelected = false;
        CustomTabBase customTab = mCustomTab;
        int customTabIsSelectedAndroidColorWhiteAndroidColorBlack = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null tab leaves the selected flag false, so the label ends up black.
                if (customTab != null) {
                    // read customTab.isSelected
                    customTabIsSelected = customTab.isSelected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(customTabIsSelected) {
                        // Bits 0x8 and 0x4 only record which branch was taken; nothing below reads
                        // them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read @android:color/white : @android:color/black
                customTabIsSelectedAndroidColorWhiteAndroidColorBlack = ((customTabIsSelected) ? (getColorFromResource(text1, android.R.color.white)) : (getColorFromResource(text1, android.R.color.black)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.text1.setTextColor(customTabIsSelectedAndroidColorWhiteAndroidColorBlack);
        }
    }
    /* flag mapping
        flag 0 (0x1L): customTab
        flag 1 (0x2L): null
        flag 2 (0x4L): customTab.isSelected ? @android:color/white : @android:color/black
        flag 3 (0x8L): customTab.isSelected ? @android:color/white : @android:color/black
    flag mapping end*/
}
