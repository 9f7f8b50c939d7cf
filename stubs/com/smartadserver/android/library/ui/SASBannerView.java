// Stand-in for the Smart Display SDK (an ad service, not rebuilt): a banner fills when its placement's
// page is not blank.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;

/**
 * Serves a banner at once when the placement's page is not blank and calls the listener before
 * loadAd returns, unlike the real SDK, which fetches ads over the network and reports later.
 */
public class SASBannerView extends SASAdView {
    public interface BannerListener {
        void onBannerAdLoaded(SASBannerView bannerView, SASAdElement element);

        void onBannerAdFailedToLoad(SASBannerView bannerView, Exception e);

        void onBannerAdClicked(SASBannerView bannerView);

        void onBannerAdExpanded(SASBannerView bannerView);

        void onBannerAdResized(SASBannerView bannerView);

        void onBannerAdCollapsed(SASBannerView bannerView);

        void onBannerAdVideoEvent(SASBannerView bannerView, int videoEvent);

        void onBannerAdClosed(SASBannerView bannerView);
    }

    private BannerListener bannerListener;

    public SASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    public void loadAd(SASAdPlacement placement) {
        removeAllViews();
        if (!placement.fills()) {
            if (bannerListener != null) bannerListener.onBannerAdFailedToLoad(this, new SASNoAdToDeliverException());
            return;
        }
        showAd(() -> {
            if (bannerListener != null) bannerListener.onBannerAdClicked(this);
        });
        if (bannerListener != null) bannerListener.onBannerAdLoaded(this, new SASAdElement(-1));
    }
}
