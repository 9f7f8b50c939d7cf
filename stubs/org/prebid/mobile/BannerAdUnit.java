// Stand-in for the Prebid Mobile SDK (an ad service, not rebuilt): a banner configuration.
package org.prebid.mobile;

public final class BannerAdUnit extends AdUnit {
    public BannerAdUnit(String configId, int width, int height) {
        super(configId);
    }

    /** Sizes choose among real bids only, so the stand-in keeps none. */
    public void addAdditionalSize(int width, int height) {
    }
}
