/*
 * Factory that picks an interstitial adapter from the global ad server setting: Smart gets the
 * mediation adapter with the mediation args and an optional click handler, and DFP gets the DFP
 * adapter with its args and their ad unit id.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpInterstitialAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.mediation.adapters.EasyMediationInterstitialAdapter
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.views.EasySASInterstitialManager

object  EasyAdInterstitial {

    /**
     * Only the fields for the active ad server are read; the click handler applies to the Smart
     * path alone.
     */
    class Config(
            val dfpArgs: EasyDfpInterstitialArgs? = null,
            val mediationArgs: EasyMediationArgs? = null,
            val smartAdClickHandler: EasySASAdClickHandler<EasySASInterstitialManager.EasySASInterstitialView>? = null
    )

    fun createAdapter(context: Context, config: Config): EasyInterstitialBaseAdapter {
        return when (EasyAdManager.APP_AD_SERVER) {
            AdServer.SMART_AD -> {
                val mediationAdapter = EasyMediationInterstitialAdapter(context, config.mediationArgs)
                // Without a handler, the adapter is returned with no click handler set.
                config.smartAdClickHandler?.let { mediationAdapter.setAdClickHandler(it) }
                return mediationAdapter
            }
            // A null dfpArgs passes null for both the args and the ad unit id.
            AdServer.DFP -> EasyDfpInterstitialAdapter(context, config.dfpArgs, config.dfpArgs?.adUnitId)
        }
    }

}
