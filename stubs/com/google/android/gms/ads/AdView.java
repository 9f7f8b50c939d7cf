// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an AdMob banner.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
