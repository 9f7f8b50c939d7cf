/*
 * Wraps the toolbar_home layout, a FrameLayout root holding one ImageView, and exposes that child
 * as toolbarView. Both inflate overloads build the view tree from the layout resource and hand it
 * to bind, which looks the child up by ID and throws if it is absent.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;

public final class ToolbarHomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView toolbarView;

    private ToolbarHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView toolbarView) {
        this.rootView = rootView;
        this.toolbarView = toolbarView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout parameters. The
        // root is added by hand afterwards, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarHomeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left early on the first lookup that returns null, and id still
        // holds that view's ID for the message below.
        missingId: {
            id = R.id.toolbar_view;
            ImageView toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }

            // The cast requires rootView to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new ToolbarHomeBinding((FrameLayout) rootView, toolbarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
