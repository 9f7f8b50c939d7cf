/*
 * Starts the cancellation web page. The Uri and title travel in the Intent through BundleManager,
 * and WebViewActivity.onCreate reads them back to build its fragment.
 */
package com.gardenor.ccgsocle.activities.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.utils.BundleManager

/**
 * The web page that cancels an order.
 */
class AnnulationWebViewActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun openMe(context: Context, title: String, uri: Uri, order: IOrder) {
            val intent = Intent(context, AnnulationWebViewActivity::class.java)
            // The Uri is attached before the title, which is the same order in which
            // WebViewActivity.onCreate extracts them.
            BundleManager().attachUri(uri).attachString(title).into(intent)
            context.startActivity(intent)
        }
    }
}
