// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a request and its error codes.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<Class<?>, Bundle> networkExtras;

    protected AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    /** A blank ad unit gets no ad; any other is filled. */
    public static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.trim().isEmpty();
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(new HashMap<>());
        }
    }
}
