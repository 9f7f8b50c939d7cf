// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an Ad Manager banner; it serves
// the first of its sizes.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    private AppEventListener appEventListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        setAdSize(adSizes.length > 0 ? adSizes[0] : null);
    }

    public AppEventListener getAppEventListener() {
        return appEventListener;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }
}
