/*
 * Drawer header shown to signed-out users. It inflates its layout into itself and wires three
 * buttons to the gift card purchase, login and signup screens.
 */
package com.gardenor.ccgsocle.views.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.authentication.LoginActivity;
import com.gardenor.ccgsocle.activities.authentication.SignupActivity;
import com.gardenor.ccgsocle.activities.webview.BuyGiftCardWebViewActivity;
import com.gardenor.ccgsocle.views.base.CustomLayout;
import com.gardenor.ccgsocle.views.base.RoundedButton;

public class LogoutDrawerHeaderView extends CustomLayout {
    public LogoutDrawerHeaderView(Context context) {
        super(context);
    }

    public LogoutDrawerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoutDrawerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs) {
        // Inflating with this view as the parent attaches the layout's children here, so
        // findViewById finds the buttons right after.
        View.inflate(getContext(), R.layout.view_drawer_header_logout, this);

        RoundedButton buyButton = findViewById(R.id.buy_a_card_button);
        RoundedButton signupButton = findViewById(R.id.signup_button);
        RoundedButton loginButton = findViewById(R.id.login_button);

        // The buy button is hidden, so the listener set below is wired but cannot be tapped unless
        // something makes the button visible again.
        buyButton.setVisibility(GONE);

        buyButton.setOnClickListener(v -> BuyGiftCardWebViewActivity.openMe(getContext()));
        loginButton.setOnClickListener(v -> LoginActivity.openMe(getContext()));
        signupButton.setOnClickListener(v -> SignupActivity.openMe(getContext()));
    }
}
