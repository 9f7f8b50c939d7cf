/*
 * Binds the view_amenity layout: a FrameLayout root holding an amenity image and a description
 * TextView. inflate builds the view tree and hands it to bind, which finds both children by ID and
 * throws if either is missing.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;

public final class ViewAmenityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView amenity;

    @NonNull
    public final TextView tvAmenityDescription;

    private ViewAmenityBinding(@NonNull FrameLayout rootView, @NonNull ImageView amenity,
            @NonNull TextView tvAmenityDescription) {
        this.rootView = rootView;
        this.amenity = amenity;
        this.tvAmenityDescription = tvAmenityDescription;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAmenityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAmenityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. The root is added to it below when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_amenity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAmenityBinding bind(@NonNull View rootView) {
        int id;
        // The image is looked up before the description. If the image is missing the description
        // is not searched, and the error names amenity.
        missingId: {
            id = R.id.amenity;
            ImageView amenity = ViewBindings.findChildViewById(rootView, id);
            if (amenity == null) {
                break missingId;
            }

            id = R.id.tv_amenity_description;
            TextView tvAmenityDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvAmenityDescription == null) {
                break missingId;
            }

            // Requires the root to be a FrameLayout; another type fails this cast with
            // ClassCastException.
            return new ViewAmenityBinding((FrameLayout) rootView, amenity, tvAmenityDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
