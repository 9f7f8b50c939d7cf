// Stand-in for the Smart Display SDK (an ad service, not rebuilt): no ad for this placement.
package com.smartadserver.android.library.exception;

public class SASNoAdToDeliverException extends Exception {
    public SASNoAdToDeliverException() {
        super("No ad to deliver.");
    }
}
