// Stand-in for the Smart Display SDK (an ad service, not rebuilt): a served ad; a negative duration
// means it stays until closed.
package com.smartadserver.android.library.model;

public class SASAdElement {
    private final int adDuration;

    public SASAdElement(int adDuration) {
        this.adDuration = adDuration;
    }

    public int getAdDuration() {
        return adDuration;
    }
}
