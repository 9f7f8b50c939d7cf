/*
 * Reloads the events list only when the current locality's API code differs from the one last
 * shown. Both attaching and becoming visible run the check, so the list follows a locality change
 * made while the tab was away, without reloading twice when both events fire.
 */
package com.gardenor.ccgsocle.views.listing.events;

import android.content.Context;
import android.text.TextUtils;

import com.basesdk.model.interfaces.ILocality;
import com.gardenor.ccgsocle.data.LocalityManager;

/**
 * The events tab: the current locality's events, asked for again whenever the tab or its window
 * shows after the locality changed.
 */
public class EventsVerticalListingContainerView extends BaseEventsVerticalListingContainerView {
    private String shownLocalityCode;

    public EventsVerticalListingContainerView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showCurrentLocality();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            showCurrentLocality();
        }
    }

    private void showCurrentLocality() {
        ILocality locality = LocalityManager.get().getCurrentLocality();
        // A missing locality yields a null code. TextUtils.equals treats two nulls as equal, so
        // with no locality and nothing shown yet, updateList is not called.
        String code = locality == null ? null : locality.getFormattedCodeForAPI();
        if (!TextUtils.equals(code, shownLocalityCode)) {
            shownLocalityCode = code;
            updateList();
        }
    }
}
