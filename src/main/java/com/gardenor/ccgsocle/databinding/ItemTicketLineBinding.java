/*
 * Fills one receipt line by hand. setViewModel stores the model, sets the label and price texts
 * found by id, and gives the row the model's content description.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM;

/**
 * The views of item_ticket_line, filled from a receipt line's view model.
 */
public final class ItemTicketLineBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    private TicketLineVM viewModel;

    private ItemTicketLineBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public TicketLineVM getViewModel() {
        return viewModel;
    }

    public void setViewModel(TicketLineVM viewModel) {
        this.viewModel = viewModel;
        ((TextView) rootView.findViewById(R.id.line_label)).setText(viewModel.getLineLabel());
        ((TextView) rootView.findViewById(R.id.line_price)).setText(viewModel.getLinePrice());
        // Set on the root rather than a child, so accessibility services get one description for
        // the whole line.
        rootView.setContentDescription(viewModel.getContentDescription());
    }

    @NonNull
    public static ItemTicketLineBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes stay unapplied until a container adds it.
        return new ItemTicketLineBinding(inflater.inflate(R.layout.item_ticket_line, null, false));
    }
}
