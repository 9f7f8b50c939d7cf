/*
 * Fills one concession-family row from a ConcessionFamilyVM. The image view gets the model's image
 * URL through the shared center-crop adapter, and the text view gets the family name. Setting a
 * model raises dirty bit 0x1 and invalidateAll raises bit 0x2. The next rebind runs
 * executeBindings, which pushes both values when either bit is set. The model sits in observable
 * slot 0, so only an all-properties notification from it refreshes the row.
 */
package com.gardenor.ccgsocle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemConcessionFamilyBindingImpl extends ItemConcessionFamilyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemConcessionFamilyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's three views into an array: index 0 is the root
        // ConstraintLayout, 1 the image and 2 the name text, in the order the private constructor
        // reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemConcessionFamilyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observable slots; setViewModel uses slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.gardenor.util.view.font.FontTextView) bindings[2]
            );
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Starts the first bind. invalidateAll replaces the all-ones initial flags with 0x2 and
        // requests a rebind, so the views are filled with null values even before any model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // variable id 1 is the view model
        if (1 == variableId) {
            // A value of another type makes this cast throw ClassCastException; null is accepted
            // and clears the model.
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM ViewModel) {
        // Moves the slot-0 listener from the previous model to this one, so notifications from an
        // old model stop reaching this binding.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the binding itself that variable 1 changed, before the rebind is
        // queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM ViewModel, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Single-property notifications return false and leave the views untouched; only the
        // all-properties signal marks the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means a change that arrives during this pass sets
            // a fresh bit and causes another pass, so it is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFamilyName = null;
        java.lang.String viewModelImageUrl = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model both locals stay null, so the image adapter receives a null URL
                // and the name view gets null text.
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read viewModel.familyName
                    viewModelFamilyName = viewModel.getFamilyName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setImageCenterCropped(this.ivImage, viewModelImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelFamilyName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
