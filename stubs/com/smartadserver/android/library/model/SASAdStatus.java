// Stand-in for the Smart Display SDK (an ad service, not rebuilt): state of an interstitial.
package com.smartadserver.android.library.model;

public enum SASAdStatus {
    NOT_AVAILABLE, READY, SHOWING, EXPIRED
}
