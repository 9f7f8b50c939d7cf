// Stand-in for the Criteo SDK (an ad service, not rebuilt): an ad unit to bid on.
package com.criteo.publisher.model;

public abstract class AdUnit {
    private final String adUnitId;

    protected AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
