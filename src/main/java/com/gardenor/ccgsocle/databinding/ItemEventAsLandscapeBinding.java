/*
 * Declares only six views and a view model slot. With no static inflate or bind, instances come
 * only from subclass constructors. The slot is typed BaseEventVM, whereas setViewModel takes
 * EventVM, and no getter reads the slot here.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.mvvm.listing.events.BaseEventVM;
import com.gardenor.ccgsocle.mvvm.listing.events.EventVM;
import com.gardenor.util.view.font.FontTextView;

/**
 * The views of item_event_as_landscape and the event's view model; ItemEventAsLandscapeBindingImpl
 * binds them.
 */
public abstract class ItemEventAsLandscapeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bgImage;
    @NonNull
    public final FontTextView eventDescription;
    @NonNull
    public final FontTextView eventSubtitle;
    @NonNull
    public final FontTextView eventTitle;
    @NonNull
    public final FontTextView theater;
    @NonNull
    public final FontTextView type;
    @Nullable
    protected BaseEventVM mViewModel;

    protected ItemEventAsLandscapeBinding(Object bindingComponent, View root, int localFieldCount, ImageView bgImage,
            FontTextView eventDescription, FontTextView eventSubtitle, FontTextView eventTitle, FontTextView theater,
            FontTextView type) {
        // Stores each view as given, and localFieldCount goes to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.bgImage = bgImage;
        this.eventDescription = eventDescription;
        this.eventSubtitle = eventSubtitle;
        this.eventTitle = eventTitle;
        this.theater = theater;
        this.type = type;
    }

    public abstract void setViewModel(@Nullable EventVM viewModel);
}
