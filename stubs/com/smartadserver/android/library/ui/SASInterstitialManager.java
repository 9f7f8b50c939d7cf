// Stand-in for the Smart Display SDK (an ad service, not rebuilt): an interstitial fills when its
// placement's page is not blank; shown, it is a full-screen placeholder dialog (its ad lasts 10 s)
// that can be tapped and dismissed.
package com.smartadserver.android.library.ui;

import android.app.Dialog;
import android.content.Context;

import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.model.SASAdStatus;

/**
 * Loads synchronously, setting READY and calling the listener before loadAd returns, unlike the
 * real SDK, which fetches ads over the network. show wraps the createAdView view in a full-screen
 * dialog and sets SHOWING. Dismissing the dialog clears it, sets NOT_AVAILABLE and reports the
 * dismissal. reset first removes that dismiss listener, so it closes silently.
 */
public class SASInterstitialManager {
    public interface InterstitialListener {
        void onInterstitialAdLoaded(SASInterstitialManager manager, SASAdElement element);

        void onInterstitialAdFailedToLoad(SASInterstitialManager manager, Exception e);

        void onInterstitialAdShown(SASInterstitialManager manager);

        void onInterstitialAdFailedToShow(SASInterstitialManager manager, Exception e);

        void onInterstitialAdClicked(SASInterstitialManager manager);

        void onInterstitialAdDismissed(SASInterstitialManager manager);

        void onInterstitialAdVideoEvent(SASInterstitialManager manager, int videoEvent);
    }

    private final Context context;
    private final SASAdPlacement placement;
    private InterstitialListener interstitialListener;
    private SASAdView.ClickHandler clickHandler;
    private SASAdStatus adStatus = SASAdStatus.NOT_AVAILABLE;
    private Dialog dialog;

    public SASInterstitialManager(Context context, SASAdPlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    public InterstitialListener getInterstitialListener() {
        return interstitialListener;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public void setClickHandler(SASAdView.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public SASAdStatus getAdStatus() {
        return adStatus;
    }

    /** The view the ad is shown in. */
    protected SASAdView createAdView(Context context) {
        return new SASAdView(context);
    }

    public void loadAd() {
        if (placement.fills()) {
            adStatus = SASAdStatus.READY;
            if (interstitialListener != null) interstitialListener.onInterstitialAdLoaded(this, new SASAdElement(10_000));
        } else if (interstitialListener != null) {
            interstitialListener.onInterstitialAdFailedToLoad(this, new SASNoAdToDeliverException());
        }
    }

    public void show() {
        SASAdView view = createAdView(context);
        view.setClickHandler(clickHandler);
        view.showAd(() -> {
            if (interstitialListener != null) interstitialListener.onInterstitialAdClicked(this);
        });
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            adStatus = SASAdStatus.NOT_AVAILABLE;
            if (interstitialListener != null) interstitialListener.onInterstitialAdDismissed(this);
        });
        dialog.show();
        adStatus = SASAdStatus.SHOWING;
        if (interstitialListener != null) interstitialListener.onInterstitialAdShown(this);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** Drops the ad, closing it without a dismiss event if it is shown. */
    public void reset() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        dialog = null;
        adStatus = SASAdStatus.NOT_AVAILABLE;
    }

    public void onDestroy() {
        reset();
    }
}
