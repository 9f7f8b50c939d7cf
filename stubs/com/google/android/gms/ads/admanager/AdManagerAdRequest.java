// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an Ad Manager request with its
// custom targeting and network extras. Keywords, content URL, location and agent choose among real
// ads only, so the stand-in keeps none of them.
package com.google.android.gms.ads.admanager;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdManagerAdRequest extends AdRequest {
    private final Bundle customTargeting;

    private AdManagerAdRequest(Map<Class<?>, Bundle> networkExtras, Bundle customTargeting) {
        super(networkExtras);
        this.customTargeting = customTargeting;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final Bundle customTargeting = new Bundle();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            return addCustomTargeting(key, TextUtils.join(",", values));
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(new HashMap<>(networkExtras), new Bundle(customTargeting));
        }
    }
}
