/*
 * Binds the view_drawer_header_logout layout: a LinearLayout root with three RoundedButton
 * children for buying a card, logging in and signing up. inflate builds the tree and hands it to
 * bind. bind finds each button by ID and throws naming the first one it cannot find.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.RoundedButton;

public final class ViewDrawerHeaderLogoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedButton buyACardButton;

    @NonNull
    public final RoundedButton loginButton;

    @NonNull
    public final RoundedButton signupButton;

    /**
     * Only bind calls this, after every button has been found.
     */
    private ViewDrawerHeaderLogoutBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedButton buyACardButton, @NonNull RoundedButton loginButton,
            @NonNull RoundedButton signupButton) {
        this.rootView = rootView;
        this.buyACardButton = buyACardButton;
        this.loginButton = loginButton;
        this.signupButton = signupButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDrawerHeaderLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDrawerHeaderLogoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Adding to it happens below when
        // attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_drawer_header_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDrawerHeaderLogoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order buy_a_card_button, login_button, signup_button. If login_button
        // is missing, id still holds it at the break, signup_button is skipped, and the message
        // names login_button.
        missingId: {
            id = R.id.buy_a_card_button;
            RoundedButton buyACardButton = ViewBindings.findChildViewById(rootView, id);
            if (buyACardButton == null) {
                break missingId;
            }

            id = R.id.login_button;
            RoundedButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.signup_button;
            RoundedButton signupButton = ViewBindings.findChildViewById(rootView, id);
            if (signupButton == null) {
                break missingId;
            }

            // Requires a LinearLayout root; another type throws ClassCastException here.
            return new ViewDrawerHeaderLogoutBinding((LinearLayout) rootView, buyACardButton,
                    loginButton, signupButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
