/*
 * Binds the ticket-style order-details layout, with a TicketLayout root, to an
 * OrderDetailsFragmentStubsVM. The texts, visibilities, barcode, poster and a content description
 * are pushed into the views from one dirty-flag pass. setViewModel and whole-object change
 * notifications set bit 0x1, while invalidateAll sets 0x2, and both bits lead executeBindings to
 * reread every value. Bit 0x2 also attaches two click callbacks, which _internalCallbackOnClick
 * tells apart by source id and forwards to the view model's details or back handlers.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

public class FragmentOrderDetailsStubBindingImpl extends FragmentOrderDetailsStubBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives barcode_container slot 11 so that the LinearLayout reaches the superclass without
        // any expression bound to it.
        sViewsWithIds.put(R.id.barcode_container, 11);
    }
    // views
    @NonNull
    private final com.gardenor.ccgsocle.views.ticket.TicketLayout mboundView0;
    /**
     * Carries source id 1 and is attached to electronicPassButton, so tapping that button reaches
     * case 1 (onViewDetailsClick).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Carries source id 2, although its name ends in 1. It is attached to closeButton, so tapping
     * that button reaches case 2 (onBackPressed).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentOrderDetailsStubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: index 0 is the TicketLayout root, 1 to 10 are the bound views, and 11 is
        // the id-only container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailsStubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the single view-model slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (com.gardenor.util.view.font.FontTextView) bindings[2]
            , (android.widget.ImageButton) bindings[10]
            , (com.gardenor.util.view.font.FontTextView) bindings[4]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[9]
            , (com.gardenor.util.view.font.FontTextView) bindings[7]
            , (com.gardenor.util.view.font.FontTextView) bindings[8]
            , (com.gardenor.util.view.font.FontTextView) bindings[3]
            , (com.gardenor.util.view.font.FontTextView) bindings[6]
            , (com.gardenor.util.view.font.FontTextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.barcode.setTag(null);
        this.barcodeStr.setTag(null);
        this.closeButton.setTag(null);
        this.date.setTag(null);
        this.electronicPassButton.setTag(null);
        this.glassesCount.setTag(null);
        this.hour.setTag(null);
        this.mboundView0 = (com.gardenor.ccgsocle.views.ticket.TicketLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.movieTitle.setTag(null);
        this.numberOfPlaces.setTag(null);
        this.theater.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flags with 0x2, so the first pass attaches both listeners
        // and reads from the view model, which may be null.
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
        // Accepts only variable id 1 and returns false for any other id.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM ViewModel) {
        // Moves the change observation to the new view model in slot 0, releasing the old one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that variable 1 changed, then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM ViewModel, int fieldId) {
        // Only field id 0, the id for a change to the whole object, marks the binding dirty;
        // notifications for specific properties are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen under one lock, so a change that arrives mid-pass leaves a
        // bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model, every text and the content description become null and both
        // visibilities stay 0, which is View.VISIBLE.
        java.lang.String viewModelContentDescription = null;
        java.lang.String viewModelGlassCount = null;
        java.lang.String viewModelMovieTitle = null;
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM viewModel = mViewModel;
        java.lang.String viewModelTheatre = null;
        java.lang.String viewModelHour = null;
        int viewModelGlassCountVisibility = 0;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelBarcodeSource = null;
        int viewModelTheatreVisibility = 0;
        java.lang.String viewModelSeats = null;
        java.lang.String viewModelMoviePoster = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.theatre
                    viewModelTheatre = viewModel.getTheatre();
                    // read viewModel.hour
                    viewModelHour = viewModel.getHour();
                    // read viewModel.getMovieTitle(context)
                    viewModelMovieTitle = viewModel.getMovieTitle(getRoot().getContext());
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel.getSeats(context)
                    viewModelSeats = viewModel.getSeats(getRoot().getContext());
                    // read viewModel.theatreVisibility
                    viewModelTheatreVisibility = viewModel.getTheatreVisibility();
                    // read viewModel.barcodeSource
                    viewModelBarcodeSource = viewModel.getBarcodeSource();
                    // read viewModel.moviePoster
                    viewModelMoviePoster = viewModel.getMoviePoster();
                    // read viewModel.contentDescription
                    viewModelContentDescription = viewModel.getContentDescription();
                    // read viewModel.getGlassCount(context)
                    viewModelGlassCount = viewModel.getGlassCount(getRoot().getContext());
                    // read viewModel.glassCountVisibility
                    viewModelGlassCountVisibility = viewModel.getGlassCountVisibility();

                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The barcode source string is used twice: once to draw the QR code and once as
            // visible text in barcodeStr.
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setQrCodeTicket(this.barcode, viewModelBarcodeSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barcodeStr, viewModelBarcodeSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
            this.glassesCount.setVisibility(viewModelGlassCountVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.glassesCount, viewModelGlassCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hour, viewModelHour);
            // The poster URL goes to the root TicketLayout through its static setter rather than
            // to an ImageView.
            com.gardenor.ccgsocle.views.ticket.TicketLayout.setPosterUrl(this.mboundView0, viewModelMoviePoster);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movieTitle, viewModelMovieTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfPlaces, viewModelSeats);
            this.theater.setVisibility(viewModelTheatreVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.theater, viewModelTheatre);

            // View.setContentDescription exists from API level 4, so the content description is
            // set on date only when the build SDK is at least that level.
            if (getBuildSdkInt() >= 4) {
                this.date.setContentDescription(viewModelContentDescription);
            }
        }
        // The two listeners depend on no view-model value, so they are attached only when 0x2 (a
        // full invalidation) is set.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(mCallback1);
            this.electronicPassButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM viewModel1 = mViewModel;



        // Source id 1 comes from mCallback2 (electronicPassButton) and id 2 from mCallback1
        // (closeButton). Any other id does nothing, and so does a click while the view model is
        // null.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onViewDetailsClick(getRoot().getContext());
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel1.onBackPressed(getRoot().getContext());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
