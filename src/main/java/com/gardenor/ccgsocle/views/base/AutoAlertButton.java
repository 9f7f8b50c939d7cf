package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The alert button of a layout, whose initial state the binding sets.
 */
public class AutoAlertButton extends AlertButton {
    public AutoAlertButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
