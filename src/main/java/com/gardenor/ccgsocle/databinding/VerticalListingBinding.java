/*
 * Binds the vertical_listing layout: a FrameLayout root with a list, a progress bar and an error
 * view, each exposed as a public final field. inflate builds the tree from the layout resource and
 * passes it to bind. bind resolves the three children in a fixed order and constructs the binding
 * only when all of them are present.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.ErrorView;
import com.gardenor.core.recycler.views.EasyRecyclerView;

public final class VerticalListingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EasyRecyclerView easyList;

    @NonNull
    public final ProgressBar easyProgressBar;

    @NonNull
    public final ErrorView recyclerErrorView;

    /**
     * Private, so instances come only from bind, which has already found every argument.
     */
    private VerticalListingBinding(@NonNull FrameLayout rootView,
            @NonNull EasyRecyclerView easyList, @NonNull ProgressBar easyProgressBar,
            @NonNull ErrorView recyclerErrorView) {
        this.rootView = rootView;
        this.easyList = easyList;
        this.easyProgressBar = easyProgressBar;
        this.recyclerErrorView = recyclerErrorView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerticalListingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root has no parent to take layout parameters from and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerticalListingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only informs layout parameters here; attaching happens in the next
        // step and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.vertical_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerticalListingBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order easy_list, easy_progress_bar, recycler_error_view. For example,
        // if the list is found but the progress bar is not, id still holds easy_progress_bar when
        // the block breaks, so that name is reported and the error view is never looked up.
        missingId: {
            id = R.id.easy_list;
            EasyRecyclerView easyList = ViewBindings.findChildViewById(rootView, id);
            if (easyList == null) {
                break missingId;
            }

            id = R.id.easy_progress_bar;
            ProgressBar easyProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (easyProgressBar == null) {
                break missingId;
            }

            id = R.id.recycler_error_view;
            ErrorView recyclerErrorView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerErrorView == null) {
                break missingId;
            }

            return new VerticalListingBinding((FrameLayout) rootView, easyList, easyProgressBar,
                    recyclerErrorView);
        }
        // getResourceName turns the numeric ID into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
