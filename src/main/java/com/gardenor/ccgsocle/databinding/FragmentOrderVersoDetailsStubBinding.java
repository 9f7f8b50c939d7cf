/*
 * inflate or bind create FragmentOrderVersoDetailsStubBindingImpl, which alone implements
 * setViewModel. Only the back button and the ticket content list are kept as fields, beside the
 * view model slot.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderVersoDetailFragmentVM;

/**
 * The views of fragment_order_verso_details_stub, the back of a ticket stub, and its view model;
 * FragmentOrderVersoDetailsStubBindingImpl binds them.
 */
public abstract class FragmentOrderVersoDetailsStubBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final RecyclerView ticketContent;
    /**
     * Null until the Impl assigns it, and getViewModel returns it as is.
     */
    @Nullable
    protected OrderVersoDetailFragmentVM mViewModel;

    protected FragmentOrderVersoDetailsStubBinding(Object bindingComponent, View root, int localFieldCount,
            ImageButton backButton, RecyclerView ticketContent) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.ticketContent = ticketContent;
    }

    public abstract void setViewModel(@Nullable OrderVersoDetailFragmentVM viewModel);

    @Nullable
    public OrderVersoDetailFragmentVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOrderVersoDetailsStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added to parent only when asked, so a null parent works
        // unless attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_order_verso_details_stub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderVersoDetailsStubBinding bind(@NonNull View view) {
        return new FragmentOrderVersoDetailsStubBindingImpl(null, view);
    }
}
