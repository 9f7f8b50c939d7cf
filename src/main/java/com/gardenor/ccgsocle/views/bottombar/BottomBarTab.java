/*
 * Builds a vertical, centred tab that holds an icon above a single-line white title. setData fills
 * both and paints the background, and setSelected drives the tab's opacity.
 */
package com.gardenor.ccgsocle.views.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * One tab of the home screen's bottom bar: its icon over its title, on its own colour. The
 * selected tab is drawn opaque, the others faded.
 */
public class BottomBarTab extends LinearLayout {
    private final String key;
    private final ImageView icon;
    private final TextView title;

    /**
     * The key is fixed at construction and is only read back through getKey.
     */
    public BottomBarTab(Context context, String key) {
        super(context);
        this.key = key;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setMaxLines(1);
        addView(icon);
        addView(title);
        // Runs last, so a new tab starts faded at alpha 0.6 until it is selected.
        setSelected(false);
    }

    public String getKey() {
        return key;
    }

    public void setData(String title, Drawable icon, @ColorRes int color) {
        this.title.setText(title);
        this.icon.setImageDrawable(icon);
        // color is a resource id, resolved against this view's context to the actual colour value.
        setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.6f);
    }
}
