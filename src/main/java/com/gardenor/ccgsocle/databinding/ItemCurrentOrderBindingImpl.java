/*
 * Fills one current-order card from a CurrentOrderVM and routes the card's four buttons back to
 * it. executeBindings copies the title, date, hour, theater, seat count, poster, alarm state and
 * remaining-time sticker into the views whenever a new model or a full refresh is pending. It uses
 * the root view's Context for the values that need one. The click listeners are built once in the
 * constructor, each with its own source id, and are attached only on a full refresh. All of them
 * lead into _internalCallbackOnClick, which reads the current model at click time.
 */
package com.gardenor.ccgsocle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemCurrentOrderBindingImpl extends ItemCurrentOrderBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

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
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Holds the binding of the included separator layout; it stays null when the array has no view
     * at index 13.
     */
    @Nullable
    private final com.gardenor.ccgsocle.databinding.ViewSeparatorBinding mboundView11;
    // listeners
    private final android.view.View.OnClickListener mCallback49;
    /**
     * Each listener wraps this binding with a source id: mCallback47 is 1 (synch), mCallback48 is
     * 2 (checkbox), mCallback49 is 3 (share) and mCallback50 is 4 (electronic pass), matching the
     * cases in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback48;

    public ItemCurrentOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout yields 14 views: 0 is the root card, 1 an inner LinearLayout, 2 to 12 the
        // fields handed to the superclass, and 13 the included separator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemCurrentOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[9]
            , (com.gardenor.util.view.font.FontTextView) bindings[5]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[11]
            , (com.gardenor.util.view.font.FontTextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.gardenor.util.view.font.FontTextView) bindings[3]
            , (com.gardenor.util.view.font.FontTextView) bindings[7]
            , (com.gardenor.ccgsocle.views.base.RoundedButton) bindings[10]
            , (android.widget.ImageButton) bindings[4]
            , (com.gardenor.util.view.font.FontTextView) bindings[6]
            , (com.gardenor.util.view.font.FontTextView) bindings[12]
            );
        this.checkbox.setTag(null);
        this.date.setTag(null);
        this.electronicPassButton.setTag(null);
        this.hour.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The separator is bound through its own binding class, and only when index 13 holds a
        // view; otherwise bind is not called.
        this.mboundView11 = bindings[13] != null ? com.gardenor.ccgsocle.databinding.ViewSeparatorBinding.bind((android.view.View) bindings[13]) : null;
        this.moviePoster.setTag(null);
        this.movieTitle.setTag(null);
        this.numberOfPlaces.setTag(null);
        this.shareButton.setTag(null);
        this.synchButton.setTag(null);
        this.theater.setTag(null);
        this.timeRemainingSticker.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 3);
        mCallback47 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
        mCallback50 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 4);
        mCallback48 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that also attaches the click listeners, on top of
                // pushing every value.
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
            // A value of another type makes this cast throw ClassCastException; null clears the
            // model.
            setViewModel((com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM ViewModel) {
        // Moves the slot-0 listener from the previous model to this one, so an old model's
        // notifications no longer mark this card dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM ViewModel, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Single-property notifications are ignored, so the card refreshes only on an
        // all-properties signal or when a model is set.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a change made during this pass
            // raises a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model is null. A visibility of 0 is
        // View.VISIBLE, false leaves the checkbox unchecked, and a sticker color of 0 becomes a
        // fully transparent background.
        int viewModelGetStickerColorImpl = 0;
        java.lang.String viewModelGetSeatsCountAndVersionImpl = null;
        com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM viewModel = mViewModel;
        int viewModelTheaterNameVisibility = 0;
        java.lang.String viewModelDate = null;
        boolean viewModelIsAlarmedAlreadySetViewModelPosterImage = false;
        java.lang.String viewModelTheaterName = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelHour = null;
        int viewModelSynchButtonVisibility = 0;
        int viewModelCancelledVisibility = 0;
        java.lang.String viewModelPosterUrl = null;
        java.lang.String viewModelGetStickerTextImpl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The sticker color, sticker text and seat count are computed with the root view's
                // Context, while isAlarmedAlreadySet receives the poster ImageView itself.
                if (viewModel != null) {
                    // read viewModel.hour
                    viewModelHour = viewModel.getHour();
                    // read viewModel.posterUrl
                    viewModelPosterUrl = viewModel.getPosterUrl();
                    // read viewModel.getStickerColor(this.getRoot().getContext())
                    viewModelGetStickerColorImpl = viewModel.getStickerColor(getRoot().getContext());
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel.theaterNameVisibility
                    viewModelTheaterNameVisibility = viewModel.getTheaterNameVisibility();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getStickerText(this.getRoot().getContext())
                    viewModelGetStickerTextImpl = viewModel.getStickerText(getRoot().getContext());
                    // read viewModel.getSeatsCountAndVersion(this.getRoot().getContext())
                    viewModelGetSeatsCountAndVersionImpl = viewModel.getSeatsCountAndVersion(getRoot().getContext());
                    // read viewModel.cancelledVisibility
                    viewModelCancelledVisibility = viewModel.cancelledVisibility();
                    // read viewModel.theaterName
                    viewModelTheaterName = viewModel.getTheaterName();
                    // read viewModel.synchButtonVisibility
                    viewModelSynchButtonVisibility = viewModel.getSynchButtonVisibility();
                    // read viewModel.isAlarmedAlreadySet(this.moviePoster)
                    viewModelIsAlarmedAlreadySetViewModelPosterImage = viewModel.isAlarmedAlreadySet(moviePoster);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelIsAlarmedAlreadySetViewModelPosterImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
            // cancelledVisibility drives both the electronic pass button and the share button, so
            // the two always show or hide together.
            this.electronicPassButton.setVisibility(viewModelCancelledVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hour, viewModelHour);
            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setPoster(this.moviePoster, viewModelPosterUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movieTitle, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfPlaces, viewModelGetSeatsCountAndVersionImpl);
            this.shareButton.setVisibility(viewModelCancelledVisibility);
            // The color int is wrapped as a ColorDrawable to become the sticker's background; the
            // sticker's text is set a few lines later from the same model.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.timeRemainingSticker, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelGetStickerColorImpl));
            this.synchButton.setVisibility(viewModelSynchButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.theater, viewModelTheaterName);
            this.theater.setVisibility(viewModelTheaterNameVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeRemainingSticker, viewModelGetStickerTextImpl);
        }
        // Listeners are attached only on a full refresh, so setting a new model does not reattach
        // them. This still works because the callback reads mViewModel when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.checkbox.setOnClickListener(mCallback48);
            this.electronicPassButton.setOnClickListener(mCallback50);
            this.shareButton.setOnClickListener(mCallback49);
            this.synchButton.setOnClickListener(mCallback47);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read at click time, so a click after setViewModel(null) does nothing and a
        // click after a model swap reaches the new model.
        com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source ids match the constructor: 3 is share, 1 synch, 4 electronic pass and 2 checkbox.
        // Any other id matches no case and does nothing.
        switch(sourceId) {
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onShareButtonClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Unlike the other three handlers, the synch handler receives no view.
                    viewModel.onSynchButtonClick();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onElectronicPassButtonClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The checkbox handler also receives the poster view, the same view that
                    // decides the checkbox's checked state in executeBindings.
                    viewModel.onCheckboxClicked(callbackArg_0, moviePoster);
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
