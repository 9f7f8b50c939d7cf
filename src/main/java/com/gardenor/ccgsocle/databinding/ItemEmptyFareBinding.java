/*
 * Gives typed access to the item_empty_fare layout, whose FrameLayout root is the only view it
 * exposes; callers either inflate the layout or wrap an existing root with bind.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardenor.ccgsocle.R;

public final class ItemEmptyFareBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemEmptyFareBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmptyFareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmptyFareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new view itself, and parent only supplies
        // layout params. Attaching is done by hand below, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_empty_fare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmptyFareBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout makes this cast throw ClassCastException.
        return new ItemEmptyFareBinding((FrameLayout) rootView);
    }
}
