package com.gardenor.ccgsocle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of the view_separator layout, a line between two parts of a card.
 */
public final class ViewSeparatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ViewSeparatorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSeparatorBinding bind(@NonNull View rootView) {
        return new ViewSeparatorBinding(rootView);
    }
}
