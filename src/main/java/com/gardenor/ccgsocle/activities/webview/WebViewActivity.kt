package com.gardenor.ccgsocle.activities.webview

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.fragments.webview.BaseBuyGiftCardWebViewFragment
import com.gardenor.ccgsocle.utils.BundleManager

/**
 * A web page screen: its title and Uri are those that BundleManager attached to the Intent, its
 * content is getContentFragment().
 */
open class WebViewActivity : BaseActivity() {
    protected var mUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundleManager = BundleManager().from(this)
        mUri = bundleManager.extractUri()
        title = bundleManager.extractString()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, getContentFragment()).commit()
    }

    /**
     * The page at mUri.
     */
    open fun getContentFragment(): Fragment = BaseBuyGiftCardWebViewFragment.getInstance(mUri)
}
