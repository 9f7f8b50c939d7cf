// Stand-in for the Prebid Mobile SDK (an ad service, not rebuilt): why a creative's size wasn't found.
package org.prebid.mobile.addendum;

public final class PbFindSizeError {
    private final String description;

    PbFindSizeError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
