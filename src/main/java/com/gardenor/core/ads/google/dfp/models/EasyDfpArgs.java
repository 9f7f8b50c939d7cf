/*
 * Carries the settings for one Ad Manager request: the ad unit id, the allowed sizes, an optional
 * Prebid adapter, Criteo bidding state, and a shared AdManagerAdRequest.Builder that targeting
 * calls write into. The nested Builder gathers these, and build() passes its request builder by
 * reference, so later Builder calls still reach the built args. Criteo must be enabled before
 * addCriteoBidding is called, or bids are dropped. getAdRequestBuilder finishes the request with a
 * consent flag and a version tag before returning the builder.
 */
package com.gardenor.core.ads.google.dfp.models;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.criteo.publisher.model.AdUnit;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.gardenor.core.ads.criteo.adapters.EasyCriteoAdapter;
import com.gardenor.core.ads.criteo.adapters.EasyCriteoRequestAdapter;
import com.gardenor.core.ads.interfaces.EasyAdArgs;
import com.gardenor.core.ads.prebid.adapters.EasyPrebidAdapter;

import io.didomi.sdk.Didomi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EasyDfpArgs implements EasyAdArgs {

    /**
     * These lists are public and not final, so any code can replace them; Arrays.asList gives
     * fixed-length lists, so add or remove throws UnsupportedOperationException.
     */
    public static List<AdSize> defaultSmartphoneBannerAdSizes = Arrays.asList(
        new AdSize(320, 50),
        new AdSize(320, 100),
        new AdSize(640, 100),
        new AdSize(640, 200)
    );

    public static List<AdSize> defaultTabletBannerAdSizes = Arrays.asList(
        new AdSize(480, 60),
        new AdSize(728, 90),
        new AdSize(728, 270),
        new AdSize(1536, 180),
        new AdSize(2048, 180),
        new AdSize(1536, 320),
        new AdSize(2048, 320)
    );

    public static List<AdSize> defaultPaveAdSizes = Collections.singletonList(
        new AdSize(300, 250)
    );

    public static List<AdSize> defaultSmartphoneNativeAdSizes = Arrays.asList(
        new AdSize(240, 240),
        new AdSize(600, 314),
        new AdSize(600, 400)
    );

    /**
     * mAdSizes starts out pointing at this same list object, not at a copy.
     */
    List<AdSize> defaultAdSizes = Arrays.asList(
        new AdSize(640, 106),
        new AdSize(640, 200),
        new AdSize(1536, 180),
        new AdSize(2048, 180),
        new AdSize(1536, 320),
        new AdSize(2048, 320)
    );

    /**
     * These use Criteo's own AdSize type, not the Google AdSize above; EasyDfpNativeArgs bids with
     * 320x100 and 300x250.
     */
    public final com.criteo.publisher.model.AdSize defaultCriteoBannerSize = new com.criteo.publisher.model.AdSize(320, 100);
    public final com.criteo.publisher.model.AdSize defaultCriteoPaveSize = new com.criteo.publisher.model.AdSize(300, 250);

    List<AdSize> mAdSizes = defaultAdSizes;
    protected String mAdUnitId;
    protected EasyPrebidAdapter mPrebidAdapter;
    protected boolean mCriteoEnabled;
    /**
     * Stays null until addCriteoBidding first accepts a bid, so callers of getCriteoAdapters must
     * handle null.
     */
    protected List<EasyCriteoRequestAdapter> mCriteoAdapters;
    protected AdManagerAdRequest.Builder mAdRequestBuilder;

    public EasyDfpArgs(String adUnitId, AdManagerAdRequest.Builder adRequestBuilder) {
        mAdUnitId = adUnitId;
        mAdRequestBuilder = adRequestBuilder;
    }


    public EasyDfpArgs prebidAdapter(EasyPrebidAdapter prebidAdapter) {
        mPrebidAdapter = prebidAdapter;
        return this;
    }

    /**
     * Only sets the flag; units passed to addCriteoBidding while it was off are not recovered.
     */
    public EasyDfpArgs withCriteo() {
        return withCriteo(true);
    }

    protected EasyDfpArgs withCriteo(boolean enabled) {
        mCriteoEnabled = enabled;
        return this;
    }

    public EasyPrebidAdapter getPrebidAdapter() {
        return mPrebidAdapter;
    }

    public List<EasyCriteoRequestAdapter> getCriteoAdapters() {
        return mCriteoAdapters;
    }

    @Override
    public String getAdUnitId() {
        return mAdUnitId;
    }

    @Override
    public List<AdSize> getAdSizes() {
        return mAdSizes;
    }

    @Override
    public void addCustomTargeting(String key, String value) {
        mAdRequestBuilder.addCustomTargeting(key, value);
    }

    @Override
    public void addCustomTargeting(String key, List<String> values) {
        mAdRequestBuilder.addCustomTargeting(key, values);
    }

    public void addCriteoBidding(AdUnit criteoAdUnit) {
        // Both the per-args flag and EasyCriteoAdapter.bidWith() must be true; otherwise the unit
        // is ignored without notice.
        if (mCriteoEnabled && EasyCriteoAdapter.bidWith()) {
            if (mCriteoAdapters == null) {
                mCriteoAdapters = new ArrayList<>();
            }

            mCriteoAdapters.add(new EasyCriteoRequestAdapter(criteoAdUnit));
        }
    }

    public AdManagerAdRequest.Builder getAdRequestBuilder() {
        try {
            // If the consent SDK does not list the google vendor as enabled, the AdMob adapter
            // extras get npa=1, which asks for non-personalized ads.
            if (!Didomi.getInstance().getUserStatus().getVendors().getGlobal().getEnabled().contains("google")) {
                Bundle bundle = new Bundle();
                bundle.putString("npa", "1");
                mAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            }
        } catch (Exception exception) {
            // Consent status unavailable: leave the request unchanged
        }

        // This and the consent step run on every call against the same builder, so each call adds
        // them again to one request.
        mAdRequestBuilder.addCustomTargeting("versionName", EasyDfpParams.INSTANCE.getTagVersionName());
        return mAdRequestBuilder;
    }

    @Deprecated
    public AdManagerAdRequest getAdRequest() {
        return mAdRequestBuilder.build();
    }

    @Override
    public String toString() {
        // Only the id and sizes are printed; targeting and bidding state are left out.
        return "EasyDfpArgs{" +
            "mAdUnitId='" + mAdUnitId + '\'' +
            ", mAdSizes=" + mAdSizes +
            '}';
    }

    public static class Builder {
        protected String mUnitId;
        protected AdManagerAdRequest.Builder mAdRequestBuilder;
        protected EasyPrebidAdapter mPrebidAdapter;
        protected boolean mCriteoEnabled;

        public Builder(String adUnitId) {
            mUnitId = adUnitId;
            mAdRequestBuilder = new AdManagerAdRequest.Builder();
        }

        public Builder setPrebidAdapter(EasyPrebidAdapter prebidAdapter) {
            mPrebidAdapter = prebidAdapter;
            return this;
        }

        public Builder withCriteo() {
            mCriteoEnabled = true;
            return this;
        }

        public Builder addKeyword(String keyword) {
            mAdRequestBuilder.addKeyword(keyword);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            // TextUtils.isEmpty is true for both null and empty, so either leaves any earlier
            // content URL in place.
            if (!TextUtils.isEmpty(contentUrl)) {
                mAdRequestBuilder.setContentUrl(contentUrl);
            }
            return this;
        }

        public Builder setLocation(Location location) {
            mAdRequestBuilder.setLocation(location);
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            mAdRequestBuilder.setRequestAgent(requestAgent);
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            mAdRequestBuilder.addCustomTargeting(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            mAdRequestBuilder.addCustomTargeting(key, values);
            return this;
        }

        /**
         * The args get this Builder's request builder itself, not a copy, and withCriteo(false)
         * leaves Criteo off when withCriteo() was never called.
         */
        public EasyDfpArgs build() {
            return new EasyDfpArgs(mUnitId, mAdRequestBuilder)
                .prebidAdapter(mPrebidAdapter)
                .withCriteo(mCriteoEnabled);
        }
    }
}
