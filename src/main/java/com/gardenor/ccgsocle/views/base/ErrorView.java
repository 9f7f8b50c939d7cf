package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.util.AttributeSet;

import com.gardenor.util.view.font.FontTextView;

/**
 * The message a listing shows in place of its content when the content could not be loaded.
 */
public class ErrorView extends FontTextView {
    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
