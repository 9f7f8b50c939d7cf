/*
 * inflate and bind yield ItemCurrentOrderBindingImpl, which implements setViewModel and so decides
 * how a CurrentOrderVM reaches the eleven views stored here. The constructor does no lookups and
 * keeps whatever views it is given. getViewModel returns mViewModel as a subclass last set it.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

/**
 * The views of item_current_order and the order card's view model; ItemCurrentOrderBindingImpl
 * binds them.
 */
public abstract class ItemCurrentOrderBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final FontTextView date;
    @NonNull
    public final RoundedButton electronicPassButton;
    @NonNull
    public final FontTextView hour;
    @NonNull
    public final ImageView moviePoster;
    @NonNull
    public final FontTextView movieTitle;
    @NonNull
    public final FontTextView numberOfPlaces;
    @NonNull
    public final RoundedButton shareButton;
    @NonNull
    public final ImageButton synchButton;
    @NonNull
    public final FontTextView theater;
    @NonNull
    public final FontTextView timeRemainingSticker;
    /**
     * Null until a subclass assigns it.
     */
    @Nullable
    protected CurrentOrderVM mViewModel;

    protected ItemCurrentOrderBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkbox,
            FontTextView date, RoundedButton electronicPassButton, FontTextView hour, ImageView moviePoster,
            FontTextView movieTitle, FontTextView numberOfPlaces, RoundedButton shareButton, ImageButton synchButton,
            FontTextView theater, FontTextView timeRemainingSticker) {
        super(bindingComponent, root, localFieldCount);
        this.checkbox = checkbox;
        this.date = date;
        this.electronicPassButton = electronicPassButton;
        this.hour = hour;
        this.moviePoster = moviePoster;
        this.movieTitle = movieTitle;
        this.numberOfPlaces = numberOfPlaces;
        this.shareButton = shareButton;
        this.synchButton = synchButton;
        this.theater = theater;
        this.timeRemainingSticker = timeRemainingSticker;
    }

    public abstract void setViewModel(@Nullable CurrentOrderVM viewModel);

    @Nullable
    public CurrentOrderVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemCurrentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so the root keeps parent's layout params and is itself what bind
        // receives.
        View root = inflater.inflate(R.layout.item_current_order, parent, false);
        // Attaching needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCurrentOrderBinding bind(@NonNull View view) {
        // Passes a null binding component with the root.
        return new ItemCurrentOrderBindingImpl(null, view);
    }
}
