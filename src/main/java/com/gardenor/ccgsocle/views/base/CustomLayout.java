/*
 * Every constructor chains to the three-argument one, which calls init once after the FrameLayout
 * is built. attrs is null when the one-argument constructor was used, and a subclass's own field
 * initializers have not run yet when init runs.
 */
package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that builds its content in init, whichever constructor made it.
 */
public abstract class CustomLayout extends FrameLayout {
    public CustomLayout(Context context) {
        this(context, null);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    protected abstract void init(AttributeSet attrs);
}
