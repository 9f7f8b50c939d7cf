// Stand-in for the Criteo SDK (an ad service, not rebuilt): a bid on an ad unit.
package com.criteo.publisher;

import com.criteo.publisher.model.AdUnit;

public final class Bid {
    private final AdUnit adUnit;

    Bid(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }
}
