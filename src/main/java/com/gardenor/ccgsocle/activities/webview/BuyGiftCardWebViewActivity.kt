/*
 * Opens a web view for buying cards. openMe builds the purchase address with its query parameters,
 * packs it with a localized title into the intent through BundleManager, and starts the activity.
 * getContentFragment then builds the page fragment from mUri.
 */
package com.gardenor.ccgsocle.activities.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.fragments.webview.BaseBuyGiftCardWebViewFragment
import com.gardenor.ccgsocle.utils.BundleManager

class BuyGiftCardWebViewActivity : WebViewActivity() {
    override fun getContentFragment(): Fragment {
        return BaseBuyGiftCardWebViewFragment.getInstance(mUri)
    }

    companion object {
        @JvmStatic
        fun openMe(context: Context) {
            val intent = Intent(context, BuyGiftCardWebViewActivity::class.java)

            // The two appended pairs turn the parsed string into
            // cinema.example/reserver/achat-de-cartes/?vue=mob&app=android.
            val uriBuilder = Uri.parse("cinema.example/reserver/achat-de-cartes/").buildUpon()
            uriBuilder.appendQueryParameter("vue", "mob")
            uriBuilder.appendQueryParameter("app", "android")

            BundleManager()
                    .attachUri(uriBuilder.build())
                    .attachString(context.getString(R.string.buy_a_card))
                    .into(intent)
            context.startActivity(intent)
        }
    }
}
