/*
 * Makes the Smart interstitial manager build its ads in its own view type, so that typed click
 * handlers and close can act on it.
 */
package com.gardenor.core.ads.smart.views

import android.content.Context
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.ui.SASAdView
import com.smartadserver.android.library.ui.SASInterstitialManager
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler

class EasySASInterstitialManager(context: Context, placement: SASAdPlacement) : SASInterstitialManager(context, placement) {

    /**
     * The view a Smart interstitial is shown in.
     */
    class EasySASInterstitialView(context: Context) : SASAdView(context)

    /**
     * Views this manager creates through createAdView are of this type, which the cast below
     * relies on.
     */
    override fun createAdView(context: Context): SASAdView = EasySASInterstitialView(context)

    fun setAdClickHandler(handler: EasySASAdClickHandler<EasySASInterstitialView>?) {
        /**
         * A null handler clears the click handler.
         */
        setClickHandler(handler?.let { SASAdView.ClickHandler { view -> it.handleClick(view as EasySASInterstitialView) } })
    }

    /**
     * Closes the shown interstitial.
     */
    fun close() = dismiss()
}
