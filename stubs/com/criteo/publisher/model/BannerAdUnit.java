// Stand-in for the Criteo SDK (an ad service, not rebuilt): a banner ad unit of one size.
package com.criteo.publisher.model;

public final class BannerAdUnit extends AdUnit {
    private final AdSize size;

    public BannerAdUnit(String adUnitId, AdSize size) {
        super(adUnitId);
        this.size = size;
    }
}
