// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an event sent by an ad's creative.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
