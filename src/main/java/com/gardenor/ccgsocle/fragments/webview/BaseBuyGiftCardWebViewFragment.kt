/*
 * Shows a web page in a fragment whose whole view is a WebView. getInstance stores the Uri in the
 * arguments under URI, and onCreateView reads it back and loads it. A null Uri leaves the page
 * blank.
 */
package com.gardenor.ccgsocle.fragments.webview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A web page: a WebView that loads the Uri given to getInstance and follows its links itself.
 */
class BaseBuyGiftCardWebViewFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps followed links inside this WebView instead of opening
            // another app.
            webViewClient = WebViewClient()
            requireArguments().getParcelable<Uri>(URI)?.let { loadUrl(it.toString()) }
        }

    companion object {
        private const val URI = "uri"

        @JvmStatic
        fun getInstance(uri: Uri?): Fragment =
            BaseBuyGiftCardWebViewFragment().apply { arguments = Bundle().apply { putParcelable(URI, uri) } }
    }
}
