/*
 * Lets a typed click handler take taps on the Smart banner view.
 */
package com.gardenor.core.ads.smart.views

import android.content.Context
import android.util.AttributeSet
import com.smartadserver.android.library.ui.SASAdView
import com.smartadserver.android.library.ui.SASBannerView
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler

class EasySASBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SASBannerView(context, attrs) {

    fun setAdClickHandler(handler: EasySASAdClickHandler<EasySASBannerView>?) {
        // A null handler clears the SDK's click handler; otherwise the SDK's argument is ignored
        // and the handler gets this view.
        setClickHandler(handler?.let { SASAdView.ClickHandler { _ -> it.handleClick(this) } })
    }
}
