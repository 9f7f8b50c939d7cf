package com.gardenor.core.ads.google.dfp.models;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.gardenor.core.ads.interfaces.EasyBannerArgs;

import java.util.Collections;

public class EasyDfpBannerArgs extends EasyDfpArgs implements EasyBannerArgs {

    /**
     * Without a size, the default banner sizes of a tablet (smallest width of 600 dp or more) or of a
     * smartphone apply.
     */
    public EasyDfpBannerArgs(Context context, String adUnitId, AdManagerAdRequest.Builder adRequestBuilder) {
        super(adUnitId, adRequestBuilder);
        mAdSizes = context.getResources().getConfiguration().smallestScreenWidthDp >= 600
            ? defaultTabletBannerAdSizes : defaultSmartphoneBannerAdSizes;
    }

    public EasyDfpBannerArgs(Context context, String adUnitId, AdManagerAdRequest.Builder adRequestBuilder, AdSize adSize) {
        super(adUnitId, adRequestBuilder);
        mAdSizes = Collections.singletonList(adSize);
    }
}
