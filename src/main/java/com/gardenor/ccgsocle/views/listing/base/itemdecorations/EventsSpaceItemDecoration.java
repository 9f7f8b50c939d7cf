/*
 * Converts the dp spacings into pixels on every offset query. Only the cell at adapter position 0
 * gets a top offset, while every cell gets a bottom one and both side offsets.
 */
package com.gardenor.ccgsocle.views.listing.base.itemdecorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the event cells: verticalSpace dp above the first cell and below each, horizontalSpace dp
 * on their sides.
 */
public class EventsSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpace;
    private final int horizontalSpace;

    public EventsSpaceItemDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels: at density 2.75, a verticalSpace of 8 gives 22 px, and a
        // horizontalSpace of 5 gives 13.75, rounded to 14 px.
        int vertical = Math.round(verticalSpace * density);
        int horizontal = Math.round(horizontalSpace * density);
        outRect.set(horizontal, parent.getChildAdapterPosition(view) == 0 ? vertical : 0, horizontal, vertical);
    }
}
