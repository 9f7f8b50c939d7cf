// Stand-in for the Prebid Mobile SDK (an ad service, not rebuilt): the outcome of a demand fetch.
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS, NO_BIDS
}
