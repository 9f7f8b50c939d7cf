/*
 * Binds the order-details screen to an OrderDetailsFragmentVM by copying the view model's texts,
 * visibilities, poster, barcode and line limit into fourteen mapped views. Two dirty bits drive
 * the work: bit 0x1 is set when the view model is replaced or reports a change, and bit 0x2 is set
 * by invalidateAll. executeBindings takes a snapshot of the bits under the lock, reads all values
 * whenever either bit is set, and attaches the cancel-button listener only when 0x2 is set. A
 * click runs through _internalCallbackOnClick, which reads the current view model at click time
 * and calls its cancellation handler.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

public class FragmentOrderDetailsBindingImpl extends FragmentOrderDetailsBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives layout_movie_ticket_info slot 13 so that mapBindings fills bindings[13] with it, even
     * though no expression is bound to it. It is passed to the superclass as the LinearLayout
     * argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_movie_ticket_info, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Slot 10 of the mapped array; it shows the no-barcode message, and its visibility comes from
     * noBarcodeVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Created once in the constructor with source id 1, which is the id _internalCallbackOnClick
     * receives. It is attached only on a full invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentOrderDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 14-element array. Index 0 is the ScrollView
        // root, 1 to 12 are the bound views, and 13 is the id-only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and it matches the single registration
        // slot 0 that setViewModel uses.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[11]
            , (com.gardenor.util.view.font.FontTextView) bindings[3]
            , (com.gardenor.util.view.font.FontTextView) bindings[6]
            , (com.gardenor.util.view.font.FontTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (com.gardenor.util.view.font.FontTextView) bindings[2]
            , (com.gardenor.util.view.font.FontTextView) bindings[5]
            , (com.gardenor.util.view.font.FontTextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (com.gardenor.util.view.font.FontTextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find each bound view, so the views carry no
        // leftover markers.
        this.barcode.setTag(null);
        this.cancelOrderButton.setTag(null);
        this.date.setTag(null);
        this.glassesCount.setTag(null);
        this.hour.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.moviePoster.setTag(null);
        this.movieTitle.setTag(null);
        this.numberOfPlaces.setTag(null);
        this.ratesToJustify.setTag(null);
        this.textNotCancellable.setTag(null);
        this.theater.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2. This makes the first pass
        // attach the listener and read from the view model, which may still be null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because 0x2 alone passes both the 0x3 and 0x2 masks
                // in executeBindings, so every binding is redone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means that executeBindings still has work; this layout has no child
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled. Any other id returns false so that the caller knows the
        // variable does not belong to this layout.
        if (1 == variableId) {
            setViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM ViewModel) {
        // Observes the new view model in slot 0 and drops the previous observation. Later
        // notifications from it arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces to this binding's own listeners that variable 1 has changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM ViewModel, int fieldId) {
        // Only field id 0, the id for a change to the whole object, dirties the binding. A
        // notification for any other property id returns false and schedules nothing, because no
        // single property is tracked on its own.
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
        // Copying and clearing the flags together means that a change arriving during this pass
        // sets a new bit and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the view model is null. Texts become null and the int
        // values stay 0, so each visibility is set to 0 (View.VISIBLE) and ratesToJustify gets
        // maxLines 0.
        java.lang.String viewModelGlassCount = null;
        int viewModelMaxLines = 0;
        int viewModelBarcodeVisibility = 0;
        int viewModelTextCancellationImpossibleVisibility = 0;
        java.lang.String viewModelMoviePoster = null;
        java.lang.String viewModelNoBarcodeMessage = null;
        java.lang.String viewModelBarcodeSource = null;
        java.lang.String viewModelHour = null;
        java.lang.String viewModelSeats = null;
        // Reading the field once makes every value in this pass come from the same view model,
        // even if setViewModel runs at the same time.
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM viewModel = mViewModel;
        java.lang.String viewModelRatesToJustify = null;
        java.lang.String viewModelMovieTitle = null;
        int viewModelNoBarcodeVisibility = 0;
        java.lang.String viewModelDate = null;
        int viewModelTextCancellationButtonVisibility = 0;
        java.lang.String viewModelTheatre = null;

        // Mask 0x3 accepts a view-model change (0x1) or a full invalidation (0x2). For example,
        // flags 0x1 run this block and skip the listener block below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.theatre
                    viewModelTheatre = viewModel.getTheatre();
                    // read viewModel.hour
                    viewModelHour = viewModel.getHour();
                    // read viewModel.moviePoster
                    viewModelMoviePoster = viewModel.getMoviePoster();
                    // read viewModel.seats
                    viewModelSeats = viewModel.getSeats();
                    // read viewModel.noBarcodeVisibility
                    viewModelNoBarcodeVisibility = viewModel.getNoBarcodeVisibility();
                    // read viewModel.ratesToJustify
                    viewModelRatesToJustify = viewModel.getRatesToJustify();
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel.textCancellationButtonVisibility
                    viewModelTextCancellationButtonVisibility = viewModel.getTextCancellationButtonVisibility();
                    // read viewModel.maxLines
                    viewModelMaxLines = viewModel.getMaxLines();
                    // read viewModel.noBarcodeMessage
                    viewModelNoBarcodeMessage = viewModel.getNoBarcodeMessage();
                    // read viewModel.barcodeVisibility
                    viewModelBarcodeVisibility = viewModel.getBarcodeVisibility();
                    // read viewModel.barcodeSource
                    viewModelBarcodeSource = viewModel.getBarcodeSource();
                    // read viewModel.movieTitle
                    viewModelMovieTitle = viewModel.getMovieTitle();
                    // read viewModel.textCancellationImpossibleVisibility
                    viewModelTextCancellationImpossibleVisibility = viewModel.getTextCancellationImpossibleVisibility();
                    // read viewModel.glassCount
                    viewModelGlassCount = viewModel.getGlassCount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The barcode image is loaded from the source string through the project's QR-code
            // adapter, and its visibility is set separately on the next line.
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setQrCodeTicket(this.barcode, viewModelBarcodeSource);
            this.barcode.setVisibility(viewModelBarcodeVisibility);
            this.cancelOrderButton.setVisibility(viewModelTextCancellationButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.glassesCount, viewModelGlassCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hour, viewModelHour);
            // The same TextView gets both its visibility and its text, so it can hold a message
            // while hidden.
            this.mboundView10.setVisibility(viewModelNoBarcodeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelNoBarcodeMessage);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setPoster(this.moviePoster, viewModelMoviePoster);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movieTitle, viewModelMovieTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfPlaces, viewModelSeats);
            this.ratesToJustify.setMaxLines(viewModelMaxLines);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratesToJustify, viewModelRatesToJustify);
            this.textNotCancellable.setVisibility(viewModelTextCancellationImpossibleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.theater, viewModelTheatre);
        }
        // The listener does not depend on view-model values, because the callback reads mViewModel
        // at click time. So it is set only on a full invalidation and not on every view-model
        // change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelOrderButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click while no view model is set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // The context comes from the root view, so the handler receives the context of the
            // view that hosts this screen.
            viewModel.onClickCancellationButton(getRoot().getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
