/*
 * Small helpers that turn color resources into HTML color codes, set a view background, and parse
 * HTML text across Android versions.
 */
package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ResourceUtil {

    public static String getColorForHtml(Context context, int color) {
        // For a resource color 0xFF336699, format gives "FF336699" and substring(2) returns
        // "336699".
        final String argbHexcode = String.format("%08X", ContextCompat.getColor(context, color));

        // Drops the alpha component
        return argbHexcode.substring(2);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static Spanned getSpannedFromHtml(String html) {
        // Before API 24 the one-argument fromHtml is used; from API 24 on, the legacy mode flag is
        // passed to keep the same parsing behaviour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Html.fromHtml(html);
        } else {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
    }
}
