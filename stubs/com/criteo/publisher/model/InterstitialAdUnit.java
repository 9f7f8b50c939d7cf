// Stand-in for the Criteo SDK (an ad service, not rebuilt): a interstitial ad unit.
package com.criteo.publisher.model;

public final class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(String adUnitId) {
        super(adUnitId);
    }
}
