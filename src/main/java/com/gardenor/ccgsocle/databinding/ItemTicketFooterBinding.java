/*
 * Fills the receipt footer by hand rather than through data binding. inflate builds the root with
 * no parent, and setViewModel writes the model's payment details and total into two text views
 * found by id on each call.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM;

/**
 * The views of item_ticket_footer, filled from the receipt's footer view model.
 */
public final class ItemTicketFooterBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    private TicketFooterVM viewModel;

    private ItemTicketFooterBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public TicketFooterVM getViewModel() {
        return viewModel;
    }

    /**
     * Needs a non-null model, since its getters are called right away. A second call overwrites
     * both texts.
     */
    public void setViewModel(TicketFooterVM viewModel) {
        this.viewModel = viewModel;
        ((TextView) rootView.findViewById(R.id.payment_details)).setText(viewModel.getPaymentDetails());
        ((TextView) rootView.findViewById(R.id.payment_total)).setText(viewModel.getPaymentTotal());
    }

    @NonNull
    public static ItemTicketFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes give no layout params until a container
        // adds it.
        return new ItemTicketFooterBinding(inflater.inflate(R.layout.item_ticket_footer, null, false));
    }
}
