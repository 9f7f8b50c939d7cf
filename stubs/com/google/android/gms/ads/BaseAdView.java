// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a banner fills with a plain
// placeholder of its size when its ad unit is not blank; a tap on it opens the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        removeAllViews();
        if (!AdRequest.fills(adUnitId)) {
            if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
            return;
        }
        AdSize size = adSize != null ? adSize : AdSize.BANNER;
        float density = getResources().getDisplayMetrics().density;
        View ad = new View(getContext());
        ad.setBackgroundColor(0xFFB0BEC5);
        ad.setOnClickListener(v -> {
            if (adListener != null) adListener.onAdOpened();
        });
        addView(ad, new LayoutParams(size.getWidth() > 0 ? (int) (size.getWidth() * density) : LayoutParams.MATCH_PARENT,
            (int) (Math.max(size.getHeight(), 50) * density)));
        if (adListener != null) adListener.onAdLoaded();
    }

    public void destroy() {
        removeAllViews();
    }
}
