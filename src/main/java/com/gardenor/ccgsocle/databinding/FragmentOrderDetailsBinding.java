/*
 * Both static factories end in FragmentOrderDetailsBindingImpl: inflate builds the view tree, and
 * bind wraps an existing root. The base only holds the twelve views passed to its constructor plus
 * the view model slot. Applying a model is left to the Impl's setViewModel, while getViewModel
 * reads mViewModel back.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentVM;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

/**
 * The views of fragment_order_details and the order details' view model; FragmentOrderDetailsBindingImpl
 * binds them.
 */
public abstract class FragmentOrderDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barcode;
    @NonNull
    public final RoundedButton cancelOrderButton;
    @NonNull
    public final FontTextView date;
    @NonNull
    public final FontTextView glassesCount;
    @NonNull
    public final FontTextView hour;
    @NonNull
    public final LinearLayout layoutMovieTicketInfo;
    @NonNull
    public final ImageView moviePoster;
    @NonNull
    public final FontTextView movieTitle;
    @NonNull
    public final FontTextView numberOfPlaces;
    @NonNull
    public final FontTextView ratesToJustify;
    @NonNull
    public final TextView textNotCancellable;
    @NonNull
    public final FontTextView theater;
    /**
     * Stays null until a subclass assigns it, and getViewModel returns it unchanged.
     */
    @Nullable
    protected OrderDetailsFragmentVM mViewModel;

    /**
     * Only stores the given views; it looks nothing up. localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected FragmentOrderDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView barcode, RoundedButton cancelOrderButton, FontTextView date, FontTextView glassesCount,
            FontTextView hour, LinearLayout layoutMovieTicketInfo, ImageView moviePoster,
            FontTextView movieTitle, FontTextView numberOfPlaces, FontTextView ratesToJustify,
            TextView textNotCancellable, FontTextView theater) {
        super(bindingComponent, root, localFieldCount);
        this.barcode = barcode;
        this.cancelOrderButton = cancelOrderButton;
        this.date = date;
        this.glassesCount = glassesCount;
        this.hour = hour;
        this.layoutMovieTicketInfo = layoutMovieTicketInfo;
        this.moviePoster = moviePoster;
        this.movieTitle = movieTitle;
        this.numberOfPlaces = numberOfPlaces;
        this.ratesToJustify = ratesToJustify;
        this.textNotCancellable = textNotCancellable;
        this.theater = theater;
    }

    public abstract void setViewModel(@Nullable OrderDetailsFragmentVM viewModel);

    @Nullable
    public OrderDetailsFragmentVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so parent only supplies layout params and the root itself,
        // not the parent, is returned.
        View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
        // Attaching needs a non-null parent, because addView is then called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderDetailsBinding bind(@NonNull View view) {
        // Passes a null binding component, so the Impl gets only the root view.
        return new FragmentOrderDetailsBindingImpl(null, view);
    }
}
