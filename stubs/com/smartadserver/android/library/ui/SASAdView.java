// Stand-in for the Smart Display SDK (an ad service, not rebuilt): shows a served ad as a plain
// placeholder; a tap goes to the click handler, then to the ad's listener.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SASAdView extends FrameLayout {
    public interface ClickHandler {
        void handleClick(SASAdView view);
    }

    private ClickHandler clickHandler;

    public SASAdView(Context context) {
        this(context, null);
    }

    public SASAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    void showAd(Runnable onClick) {
        View ad = new View(getContext());
        ad.setBackgroundColor(0xFF90A4AE);
        ad.setOnClickListener(v -> {
            if (clickHandler != null) clickHandler.handleClick(this);
            onClick.run();
        });
        removeAllViews();
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
    }

    public void onDestroy() {
        removeAllViews();
    }
}
