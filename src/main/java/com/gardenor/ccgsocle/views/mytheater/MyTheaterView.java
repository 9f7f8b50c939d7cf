/*
 * Keeps a vertical LinearLayout inside the scroll view and refills it from the current locality.
 * An agglomeration contributes all its theaters, and any other locality is taken as a single
 * theater. The locality's API code gates the rebuild, so attaching or becoming visible redraws
 * only when the code differs from the one last shown.
 */
package com.gardenor.ccgsocle.views.mytheater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.basesdk.model.interfaces.IAgglomeration;
import com.basesdk.model.interfaces.ILocality;
import com.basesdk.model.interfaces.ITheater;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.databinding.ViewAmenityBinding;
import com.gardenor.ccgsocle.databinding.ViewCommonBlockMyTheaterBinding;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM;
import com.gardenor.local_sdk.model.object.CCGFilter;

import java.util.Collections;
import java.util.List;

/**
 * The my-cinema tab: for each theater of the current locality, its name over its block and its
 * amenities. It is built again whenever the tab or its window shows after the locality changed.
 */
public class MyTheaterView extends ScrollView {
    /**
     * The only child of the ScrollView; every rebuild empties and refills it.
     */
    private final LinearLayout content;
    /**
     * Code of the locality last drawn; it is null before the first draw.
     */
    private String shownLocalityCode;

    public MyTheaterView(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);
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
        String code = locality == null ? null : locality.getFormattedCodeForAPI();
        if (!TextUtils.equals(code, shownLocalityCode)) {
            shownLocalityCode = code;
            // The cast assumes that a locality which is not an agglomeration is itself a theater.
            show(locality instanceof IAgglomeration ? ((IAgglomeration) locality).getTheaters()
                    : Collections.singletonList((ITheater) locality));
        }
    }

    private void show(List<ITheater> theaters) {
        // Clears the previous locality's rows, so theaters do not pile up across rebuilds.
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ITheater theater : theaters) {
            TextView name = new TextView(getContext());
            name.setText(theater.getName());
            name.setTextSize(20);
            // The text size is in sp, but the padding is in raw pixels: 32 px left, top and right,
            // and none below.
            name.setPadding(32, 32, 32, 0);
            content.addView(name);
            // Attached straight to content right after the name, so each theater's block sits
            // under its name.
            ViewCommonBlockMyTheaterBinding block = ViewCommonBlockMyTheaterBinding.inflate(inflater, content, true);
            block.setViewModel(new CommonBlockMyTheaterVM(theater));
            // Applies the view model at once instead of on the next frame.
            block.executePendingBindings();
            List<String> amenities = theater.getAmenities() == null ? Collections.emptyList() : theater.getAmenities();
            for (String amenity : amenities) {
                // Each amenity id is matched against every CCGFilter id. An unknown id adds no
                // row, and an id listed twice adds two rows.
                for (CCGFilter filter : CCGFilter.values()) {
                    if (filter.getId().equals(amenity)) {
                        ViewAmenityBinding.inflate(inflater, block.llCinemaAttributes, true)
                                .tvAmenityDescription.setText(filter.getUiName(getContext()));
                    }
                }
            }
        }
    }
}
