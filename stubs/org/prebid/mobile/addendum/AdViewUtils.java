// Stand-in for the Prebid Mobile SDK (an ad service, not rebuilt): the stand-in banners are plain
// placeholders with no Prebid creative, so no creative size is ever found in them.
package org.prebid.mobile.addendum;

import android.view.View;

public final class AdViewUtils {
    public interface PbFindSizeListener {
        void success(int width, int height);

        void failure(PbFindSizeError error);
    }

    public static void findPrebidCreativeSize(View adView, PbFindSizeListener listener) {
        listener.failure(new PbFindSizeError("No Prebid creative in " + adView));
    }
}
