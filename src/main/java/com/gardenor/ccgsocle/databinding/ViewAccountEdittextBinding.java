/*
 * Binds the view_account_edittext layout: a RelativeLayout root holding an EditText, an error
 * label, an icon and the frame that contains the icon. inflate builds the tree and passes it to
 * bind. bind resolves the four children by ID and either returns a binding with every field set or
 * throws naming the first missing ID.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.util.view.font.FontTextView;

public final class ViewAccountEdittextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText edittext;

    @NonNull
    public final FontTextView errorText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FrameLayout iconContainer;

    private ViewAccountEdittextBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText edittext, @NonNull FontTextView errorText, @NonNull ImageView icon,
            @NonNull FrameLayout iconContainer) {
        this.rootView = rootView;
        this.edittext = edittext;
        this.errorText = errorText;
        this.icon = icon;
        this.iconContainer = iconContainer;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAccountEdittextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAccountEdittextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false during inflation so the root is added at most once, by the addView
        // below, and only when attachToParent is true with a non-null parent.
        View root = inflater.inflate(R.layout.view_account_edittext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAccountEdittextBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order edittext, error_text, icon, icon_container. On the first null
        // the block exits with id still set to that view's ID, so later IDs are never checked.
        missingId: {
            id = R.id.edittext;
            EditText edittext = ViewBindings.findChildViewById(rootView, id);
            if (edittext == null) {
                break missingId;
            }

            id = R.id.error_text;
            FontTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_container;
            FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or this cast throws ClassCastException.
            return new ViewAccountEdittextBinding((RelativeLayout) rootView, edittext, errorText,
                    icon, iconContainer);
        }
        // Reached only from a break. The message carries the full resource name of the one missing
        // view, for example the name for icon when only that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
