/*
 * inflate and bind both hand the root to FragmentOrderDetailsStubBindingImpl. That class
 * implements setViewModel and so decides how the model reaches the eleven views kept here. The
 * constructor only stores those views, and getViewModel reads mViewModel, which only a subclass
 * can set.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

/**
 * The views of fragment_order_details_stub, the front of a ticket stub, and its view model;
 * FragmentOrderDetailsStubBindingImpl binds them.
 */
public abstract class FragmentOrderDetailsStubBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barcode;
    @NonNull
    public final LinearLayout barcodeContainer;
    @NonNull
    public final FontTextView barcodeStr;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final FontTextView date;
    @NonNull
    public final RoundedButton electronicPassButton;
    @NonNull
    public final FontTextView glassesCount;
    @NonNull
    public final FontTextView hour;
    @NonNull
    public final FontTextView movieTitle;
    @NonNull
    public final FontTextView numberOfPlaces;
    @NonNull
    public final FontTextView theater;
    /**
     * Protected so the Impl can assign it, and null until then.
     */
    @Nullable
    protected OrderDetailsFragmentStubsVM mViewModel;

    protected FragmentOrderDetailsStubBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView barcode, LinearLayout barcodeContainer, FontTextView barcodeStr, ImageButton closeButton,
            FontTextView date, RoundedButton electronicPassButton, FontTextView glassesCount, FontTextView hour,
            FontTextView movieTitle, FontTextView numberOfPlaces, FontTextView theater) {
        super(bindingComponent, root, localFieldCount);
        this.barcode = barcode;
        this.barcodeContainer = barcodeContainer;
        this.barcodeStr = barcodeStr;
        this.closeButton = closeButton;
        this.date = date;
        this.electronicPassButton = electronicPassButton;
        this.glassesCount = glassesCount;
        this.hour = hour;
        this.movieTitle = movieTitle;
        this.numberOfPlaces = numberOfPlaces;
        this.theater = theater;
    }

    public abstract void setViewModel(@Nullable OrderDetailsFragmentStubsVM viewModel);

    @Nullable
    public OrderDetailsFragmentStubsVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOrderDetailsStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so its layout params still come from parent; attaching
        // is done below by hand.
        View root = inflater.inflate(R.layout.fragment_order_details_stub, parent, false);
        // With attachToParent true the parent must be non-null, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderDetailsStubBinding bind(@NonNull View view) {
        // The Impl receives a null binding component and the root.
        return new FragmentOrderDetailsStubBindingImpl(null, view);
    }
}
