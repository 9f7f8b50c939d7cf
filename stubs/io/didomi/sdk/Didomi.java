// Stand-in for the Didomi consent SDK (a consent service, not rebuilt): the user consents when the system
// property didomi.consent is true, and refuses otherwise (the default); "google" is the vendor listed.
package io.didomi.sdk;

import java.util.Collections;
import java.util.Set;

public final class Didomi {
    private static final Didomi INSTANCE = new Didomi();

    public static Didomi getInstance() {
        return INSTANCE;
    }

    private static boolean consented() {
        return Boolean.getBoolean("didomi.consent");
    }

    public void onReady(DidomiCallable callable) throws Exception {
        callable.call();
    }

    public boolean getUserConsentStatusForVendorAndRequiredPurposes(String vendorId) {
        return consented();
    }

    public UserStatus getUserStatus() {
        Set<String> vendors = consented() ? Collections.singleton("google") : Collections.emptySet();
        return new UserStatus(vendors);
    }
}
