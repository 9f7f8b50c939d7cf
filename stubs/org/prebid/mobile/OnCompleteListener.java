// Stand-in for the Prebid Mobile SDK (an ad service, not rebuilt): called when a demand fetch ends.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
