/*
 * Binds a CommonBlockMyTheaterVM view model to a block of theater details (address, phone,
 * technical details, an alert button and route and contact buttons) and sends clicks on three of
 * them back to the model. Changes set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits, reads every value from the view model and
 * writes them into the views. The click listeners all route through _internalCallbackOnClick,
 * which reads the current view model at the moment of the click.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

public class ViewCommonBlockMyTheaterBindingImpl extends ViewCommonBlockMyTheaterBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings returns an array of 9 slots. This map puts ll_cinema_attributes in slot 8,
        // and slots 0 to 7 are cast to the bound views in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_cinema_attributes, 8);
    }
    // views
    @NonNull
    private final androidx.legacy.widget.Space mboundView4;
    /**
     * Each callback is created once and carries the source ID that _internalCallbackOnClick
     * switches on: mCallback1 uses 2 for the route button, mCallback2 uses 1 for the phone text,
     * and mCallback3 uses 3 for the contact button.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public ViewCommonBlockMyTheaterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewCommonBlockMyTheaterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout commonPart and slot 8 is the ll_cinema_attributes
        // layout; the other slots map to the buttons and text views named in the casts.
        super(bindingComponent, root, 1
            , (com.gardenor.ccgsocle.views.base.AutoAlertButton) bindings[7]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[5]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (com.gardenor.util.view.font.FontTextView) bindings[6]
            , (com.gardenor.util.view.font.FontTextView) bindings[1]
            , (com.gardenor.util.view.font.FontTextView) bindings[2]
            );
        // Tags are reset to null once mapBindings has located the views.
        this.alertButton.setTag(null);
        this.buttonContact.setTag(null);
        this.buttonRoute.setTag(null);
        this.commonPart.setTag(null);
        this.mboundView4 = (androidx.legacy.widget.Space) bindings[4];
        this.mboundView4.setTag(null);
        this.technicDetails.setTag(null);
        this.theaterAddress.setTag(null);
        this.theaterPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        // Construction ends with a full invalidation, so the first rebind writes both data and
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind and is the only bit that attaches click listeners.
                // Assigning rather than OR-ing drops a pending 0x1, which 0x2 already covers in
                // executeBindings.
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
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM ViewModel) {
        // Registering under local field 0 makes change notifications from this view model arrive
        // in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes executeBindings reread the view model values without touching
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        // Property ID 1 is the viewModel variable, matching the ID handled in setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * @return true if the field data is changed.
     */
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM ViewModel, int fieldId) {
        // Only fieldId 0 marks the block dirty; any other field ID returns false and sets no bit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object: the view model registered in setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while the views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the view model is null: strings null, alert status
        // false, listener null and each visibility 0, which is View.VISIBLE. So a missing model
        // leaves every bound view shown with null text.
        java.lang.String viewModelPhoneContact = null;
        int viewModelSpaceBetweenLocationAndContactButtonsVisibility = 0;
        int viewModelPhoneVisibility = 0;
        boolean viewModelAlertInitialStatus = false;
        int viewModelAddressVisibility = 0;
        int viewModelContactButtonVisibility = 0;
        com.gardenor.ccgsocle.views.base.AlertButton.OnClickListener viewModelAlertClickListener = null;
        java.lang.String contentDescription = null;
        java.lang.String viewModelTechnicDetailsText = null;
        int viewModelRouteButtonVisibility = 0;
        int viewModelTechnicDetailsVisibility = 0;
        java.lang.String viewModelAddressText = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM viewModel = mViewModel;

        // Mask 0x3 tests both bits, so either a model change or a full invalidate rewrites all
        // values. For example, flags of 0x1 run this block but skip the listener block below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getPhoneContact()
                    viewModelPhoneContact = viewModel.getPhoneContact();
                    // read viewModel.getSpaceBetweenLocationAndContactButtonsVisibility()
                    viewModelSpaceBetweenLocationAndContactButtonsVisibility = viewModel.getSpaceBetweenLocationAndContactButtonsVisibility();
                    // read viewModel.getPhoneVisibility()
                    viewModelPhoneVisibility = viewModel.getPhoneVisibility();
                    // read viewModel.getAlertInitialStatus(context)
                    viewModelAlertInitialStatus = viewModel.getAlertInitialStatus(getRoot().getContext());
                    // read viewModel.getAddressVisibility()
                    viewModelAddressVisibility = viewModel.getAddressVisibility();
                    // read viewModel.getContactButtonVisibility()
                    viewModelContactButtonVisibility = viewModel.getContactButtonVisibility();
                    // read viewModel.getAlertClickListener(context)
                    viewModelAlertClickListener = viewModel.getAlertClickListener(getRoot().getContext());
                    // read viewModel.getContentDescription(context)
                    contentDescription = viewModel.getContentDescription(getRoot().getContext());
                    // read viewModel.getTechnicDetailsText(context)
                    viewModelTechnicDetailsText = viewModel.getTechnicDetailsText(getRoot().getContext());
                    // read viewModel.getRouteButtonVisibility()
                    viewModelRouteButtonVisibility = viewModel.getRouteButtonVisibility();
                    // read viewModel.getTechnicDetailsVisibility()
                    viewModelTechnicDetailsVisibility = viewModel.getTechnicDetailsVisibility();
                    // read viewModel.getAddressText(context)
                    viewModelAddressText = viewModel.getAddressText(getRoot().getContext());
                }

                com.gardenor.ccgsocle.mvvm.base.BindingAdapters.onAlertButtonClick(this.alertButton, viewModelAlertClickListener);
                com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.BaseMyTheaterVM.setInitialAlertStatus(this.alertButton, viewModelAlertInitialStatus);
                this.buttonContact.setVisibility(viewModelContactButtonVisibility);
                this.buttonRoute.setVisibility(viewModelRouteButtonVisibility);
                this.mboundView4.setVisibility(viewModelSpaceBetweenLocationAndContactButtonsVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.technicDetails, viewModelTechnicDetailsText);
                this.technicDetails.setVisibility(viewModelTechnicDetailsVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.theaterAddress, viewModelAddressText);
                this.theaterAddress.setVisibility(viewModelAddressVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.theaterPhone, viewModelPhoneContact);
                this.theaterPhone.setVisibility(viewModelPhoneVisibility);
            if (getBuildSdkInt() >= 4) {
                this.theaterAddress.setContentDescription(contentDescription);
            }
        }
        // Listeners are attached only on 0x2, because they are fixed objects that look up
        // mViewModel when clicked and need no update when the model changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonContact.setOnClickListener(mCallback3);
            this.buttonRoute.setOnClickListener(mCallback1);
            this.theaterPhone.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 2 comes from the route button, 3 from the contact button and 1 from the phone
        // text.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;
                // viewModel
                com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM viewModel_1 = mViewModel;

                // With no view model, the click does nothing.
                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull_1) {



                    viewModel_1.onRouteClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_2 = false;
                // viewModel
                com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM viewModel_2 = mViewModel;

                viewModelJavaLangObjectNull_2 = (viewModel_2) != (null);
                if (viewModelJavaLangObjectNull_2) {



                    viewModel_2.onContactClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_3 = false;
                // viewModel
                com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM viewModel_3 = mViewModel;

                viewModelJavaLangObjectNull_3 = (viewModel_3) != (null);
                if (viewModelJavaLangObjectNull_3) {



                    // The phone tap passes the root's context rather than the clicked view.
                    viewModel_3.dialPhoneNumber(getRoot().getContext());
                }
                break;
            }
        }
    }
    /**
     * This all-ones initializer runs before the constructor body, and the invalidateAll call at
     * the end of the constructor replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
