// Stand-in for the Smart Display SDK (an ad service, not rebuilt): a native ad's texts and the page its
// tap opens (blank, as no advertiser stands behind the stand-in).
package com.smartadserver.android.library.model;

public class SASNativeAdElement {
    public String getTitle() {
        return "Ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getClickUrl() {
        return "about:blank";
    }
}
