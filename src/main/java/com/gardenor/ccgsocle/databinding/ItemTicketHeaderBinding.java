/*
 * Fills the receipt header by hand. inflate builds the root with no parent, and setViewModel
 * stores the model and writes title, movie, date, theater and seats into views looked up by id on
 * each call.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM;

/**
 * The views of item_ticket_header, filled from the receipt's header view model.
 */
public final class ItemTicketHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    private TicketHeaderVM viewModel;

    private ItemTicketHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public TicketHeaderVM getViewModel() {
        return viewModel;
    }

    public void setViewModel(TicketHeaderVM viewModel) {
        this.viewModel = viewModel;
        // The title and seat texts need a Context, so the root's own is used.
        Context context = rootView.getContext();
        ((TextView) rootView.findViewById(R.id.ticket_title)).setText(viewModel.getTitle(context));
        ((TextView) rootView.findViewById(R.id.movie_title)).setText(viewModel.getMovieTitle());
        ((TextView) rootView.findViewById(R.id.date)).setText(viewModel.getDate());
        TextView theater = rootView.findViewById(R.id.theater);
        theater.setText(viewModel.getTheatre());
        // The theater's visibility comes from the model, so it can be hidden while its text is
        // still set.
        theater.setVisibility(viewModel.getTheatreVisibility());
        ((TextView) rootView.findViewById(R.id.number_of_places)).setText(viewModel.getSeats(context));
    }

    @NonNull
    public static ItemTicketHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not applied until a
        // container adds it.
        return new ItemTicketHeaderBinding(inflater.inflate(R.layout.item_ticket_header, null, false));
    }
}
