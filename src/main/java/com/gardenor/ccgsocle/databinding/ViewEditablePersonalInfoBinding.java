/*
 * Binds the view_editable_personal_info layout: a LinearLayout root with a FontEditText and an
 * icon ImageView. inflate builds the view tree and passes it to bind, which finds both children by
 * ID and throws naming the first that is missing.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.util.view.font.FontEditText;

public final class ViewEditablePersonalInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FontEditText edittext;

    @NonNull
    public final ImageView icon;

    private ViewEditablePersonalInfoBinding(@NonNull LinearLayout rootView,
            @NonNull FontEditText edittext, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.edittext = edittext;
        this.icon = icon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEditablePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEditablePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached lets the parent provide layout parameters, while the explicit
        // addView below adds the root only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_editable_personal_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEditablePersonalInfoBinding bind(@NonNull View rootView) {
        int id;
        // The edit text is looked up before the icon. If it is missing, the block breaks at once
        // with id still set to edittext, and the icon is never checked.
        missingId: {
            id = R.id.edittext;
            FontEditText edittext = ViewBindings.findChildViewById(rootView, id);
            if (edittext == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // rootView must be a LinearLayout or this cast throws ClassCastException.
            return new ViewEditablePersonalInfoBinding((LinearLayout) rootView, edittext, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
