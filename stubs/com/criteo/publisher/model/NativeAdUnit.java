// Stand-in for the Criteo SDK (an ad service, not rebuilt): a native ad unit.
package com.criteo.publisher.model;

public final class NativeAdUnit extends AdUnit {
    public NativeAdUnit(String adUnitId) {
        super(adUnitId);
    }
}
