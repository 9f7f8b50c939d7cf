// Stand-in for the Prebid Mobile SDK (an ad service, not rebuilt): an interstitial configuration.
package org.prebid.mobile;

public final class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(String configId) {
        super(configId);
    }
}
