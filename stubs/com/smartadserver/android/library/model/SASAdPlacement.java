// Stand-in for the Smart Display SDK (an ad service, not rebuilt): where an ad is asked for.
package com.smartadserver.android.library.model;

public final class SASAdPlacement {
    private final long siteId;
    private final String pageId;
    private final long formatId;
    private final String keywordTargeting;

    public SASAdPlacement(long siteId, String pageId, long formatId, String keywordTargeting) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.keywordTargeting = keywordTargeting;
    }

    /** A blank page gets no ad; any other is filled. */
    public boolean fills() {
        return pageId != null && !pageId.trim().isEmpty();
    }
}
