// Stand-in for the Prebid Mobile SDK (an ad service, not rebuilt): a configuration whose id is not blank
// gets a bid, which goes into the Ad Manager request (or its builder) as targeting.
package org.prebid.mobile;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public abstract class AdUnit {
    private final String configId;

    protected AdUnit(String configId) {
        this.configId = configId;
    }

    public void fetchDemand(Object adObject, OnCompleteListener listener) {
        if (!AdRequest.fills(configId)) {
            listener.onComplete(ResultCode.NO_BIDS);
            return;
        }
        if (adObject instanceof AdManagerAdRequest.Builder) {
            ((AdManagerAdRequest.Builder) adObject).addCustomTargeting("hb_config", configId);
        } else if (adObject instanceof AdManagerAdRequest) {
            ((AdManagerAdRequest) adObject).getCustomTargeting().putString("hb_config", configId);
        }
        listener.onComplete(ResultCode.SUCCESS);
    }
}
