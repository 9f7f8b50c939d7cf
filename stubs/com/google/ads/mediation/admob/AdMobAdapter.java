// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the key of the AdMob network
// extras of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
