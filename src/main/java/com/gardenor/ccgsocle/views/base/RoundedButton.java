package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * The app's button: a Material button, with rounded corners.
 */
public class RoundedButton extends MaterialButton {
    public RoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
