// Stand-in for the Didomi consent SDK (a consent service, not rebuilt): the vendors the user consented to.
package io.didomi.sdk;

import java.util.Set;

public final class UserStatus {
    private final Vendors vendors;

    UserStatus(Set<String> enabledVendors) {
        vendors = new Vendors(new Ids(enabledVendors));
    }

    public Vendors getVendors() {
        return vendors;
    }

    public static final class Vendors {
        private final Ids global;

        Vendors(Ids global) {
            this.global = global;
        }

        public Ids getGlobal() {
            return global;
        }
    }

    public static final class Ids {
        private final Set<String> enabled;

        Ids(Set<String> enabled) {
            this.enabled = enabled;
        }

        public Set<String> getEnabled() {
            return enabled;
        }
    }
}
