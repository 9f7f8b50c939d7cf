// Stand-in for the Criteo SDK (an ad service, not rebuilt): once started with a publisher id, it bids
// on every ad unit whose id is not blank, and puts a bid into an Ad Manager request as targeting.
package com.criteo.publisher;

import android.app.Application;

import com.criteo.publisher.model.AdUnit;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.List;

public final class Criteo {
    private static Criteo instance;

    public static Criteo getInstance() {
        if (instance == null) throw new IllegalStateException("Criteo is not initialized.");
        return instance;
    }

    public void loadBid(AdUnit adUnit, BidResponseListener listener) {
        listener.onResponse(AdRequest.fills(adUnit.getAdUnitId()) ? new Bid(adUnit) : null);
    }

    public void enrichAdObjectWithBid(Object adObject, Bid bid) {
        if (bid != null && adObject instanceof AdManagerAdRequest.Builder) {
            ((AdManagerAdRequest.Builder) adObject).addCustomTargeting("crt_adunit", bid.getAdUnit().getAdUnitId());
        }
    }

    public static final class Builder {
        private final String publisherId;

        public Builder(Application application, String publisherId) {
            this.publisherId = publisherId;
        }

        public Builder adUnits(List<AdUnit> adUnits) {
            return this;
        }

        public Builder debugLogsEnabled(boolean enabled) {
            return this;
        }

        public Criteo init() throws CriteoInitException {
            if (!AdRequest.fills(publisherId)) throw new CriteoInitException("Blank publisher id.");
            instance = new Criteo();
            return instance;
        }
    }
}
