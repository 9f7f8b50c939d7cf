// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a banner served to an AdLoader.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
