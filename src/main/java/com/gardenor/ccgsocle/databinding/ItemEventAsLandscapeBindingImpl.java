/*
 * Fills one landscape event card from an event view model. It binds a background poster, title,
 * subtitle, description, type and site, each with its own visibility from the model, plus a
 * FrameLayout whose visibility follows typeAndSiteLayoutVisibility. executeBindings takes and
 * clears the dirty bits under the lock and pushes every value when either bit is set. The root
 * card's single click listener is attached only on a full refresh. A tap goes through
 * _internalCallbackOnClick to the model's onClick with the clicked view.
 */
package com.gardenor.ccgsocle.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemEventAsLandscapeBindingImpl extends ItemEventAsLandscapeBinding implements com.gardenor.ccgsocle.generated.callback.OnClickListener.Listener {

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
    private final android.widget.FrameLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback36;

    public ItemEventAsLandscapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views come back: 0 is the root card, 1 the FrameLayout whose visibility follows
        // typeAndSiteLayoutVisibility, and 2 to 7 the image and text fields handed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemEventAsLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (com.gardenor.util.view.font.FontTextView) bindings[4]
            , (com.gardenor.util.view.font.FontTextView) bindings[7]
            , (com.gardenor.util.view.font.FontTextView) bindings[6]
            , (com.gardenor.util.view.font.FontTextView) bindings[3]
            , (com.gardenor.util.view.font.FontTextView) bindings[2]
            );
        this.bgImage.setTag(null);
        this.eventDescription.setTag(null);
        this.eventSubtitle.setTag(null);
        this.eventTitle.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.theater.setTag(null);
        this.type.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.gardenor.ccgsocle.generated.callback.OnClickListener(this, 1);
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
            // setViewModel takes an EventVM, but executeBindings and the click handler read the
            // field through a BaseEventVM local, so binding and clicks call only BaseEventVM
            // members.
            setViewModel((com.gardenor.ccgsocle.mvvm.listing.events.EventVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardenor.ccgsocle.mvvm.listing.events.EventVM ViewModel) {
        // Moves the slot-0 listener from the previous model to this one, so an old model's
        // notifications stop marking this card dirty.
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
                return onChangeViewModel((com.gardenor.ccgsocle.mvvm.listing.events.EventVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gardenor.ccgsocle.mvvm.listing.events.EventVM ViewModel, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Single-property notifications return false, so the card refreshes only on an
        // all-properties signal or when a model is set.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock lets a change that arrives during this pass raise
            // a new bit and schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSite = null;
        java.lang.String viewModelGetTypeImpl = null;
        // The description is a Spanned, so any styling spans it carries reach the text view; the
        // other texts are plain Strings.
        Spanned viewModelDescription = null;
        java.lang.String viewModelTitle = null;
        com.gardenor.ccgsocle.mvvm.listing.events.BaseEventVM viewModel = mViewModel;
        // With no model, every visibility stays 0, which is View.VISIBLE. All views then show with
        // null text, and the poster adapter receives a null URL.
        int viewModelGetSubtitleVisibilityImpl = 0;
        java.lang.String viewModelGetSubtitleImpl = null;
        java.lang.String viewModelImage = null;
        int viewModelGetSiteVisibilityImpl = 0;
        int viewModelGetTypeVisibilityImpl = 0;
        int viewModelGetTitleVisibilityImpl = 0;
        int viewModelTypeAndSiteLayoutVisibility = 0;
        int viewModelDescriptionVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.posterUrl
                    viewModelImage = viewModel.getPosterUrl();
                    // read viewModel.siteVisibility
                    viewModelGetSiteVisibilityImpl = viewModel.getSiteVisibility();
                    // read viewModel.typeVisibility
                    viewModelGetTypeVisibilityImpl = viewModel.getTypeVisibility();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.subtitleVisibility
                    viewModelGetSubtitleVisibilityImpl = viewModel.getSubtitleVisibility();
                    // read viewModel.titleVisibility
                    viewModelGetTitleVisibilityImpl = viewModel.getTitleVisibility();
                    // read viewModel.descriptionVisibility
                    viewModelDescriptionVisibility = viewModel.getDescriptionVisibility();
                    // read viewModel.subtitle
                    viewModelGetSubtitleImpl = viewModel.getSubtitle();
                    // read viewModel.site
                    viewModelSite = viewModel.getSite();
                    // read viewModel.typeAndSiteLayoutVisibility
                    viewModelTypeAndSiteLayoutVisibility = viewModel.getTypeAndSiteLayoutVisibility();
                    // read viewModel.type
                    viewModelGetTypeImpl = viewModel.getType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.gardenor.ccgsocle.mvvm.base.BindingAdapters.setPoster(this.bgImage, viewModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventDescription, viewModelDescription);
            this.eventDescription.setVisibility(viewModelDescriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventSubtitle, viewModelGetSubtitleImpl);
            this.eventSubtitle.setVisibility(viewModelGetSubtitleVisibilityImpl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventTitle, viewModelTitle);
            this.eventTitle.setVisibility(viewModelGetTitleVisibilityImpl);
            // mboundView1's visibility is set from its own model value, separately from the
            // visibility values applied to the theater and type views below.
            this.mboundView1.setVisibility(viewModelTypeAndSiteLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.theater, viewModelSite);
            this.theater.setVisibility(viewModelGetSiteVisibilityImpl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.type, viewModelGetTypeImpl);
            this.type.setVisibility(viewModelGetTypeVisibilityImpl);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the root card gets a listener, so a tap that no clickable child consumes
            // reaches the model.
            this.mboundView0.setOnClickListener(mCallback36);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read at click time, so a click after setViewModel(null) does nothing and a
        // click after a model swap reaches the new model.
        com.gardenor.ccgsocle.mvvm.listing.events.BaseEventVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // The clicked view passed on is the root card, since that is the only view carrying
            // this listener.
            viewModel.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
