/*
 * Each of four buttons runs its choice through the rate manager and then finishes the screen;
 * finishing tells the manager the screen is done.
 */
package com.gardenor.core.rate.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gardenor.core.rate.R
import com.gardenor.core.rate.manager.EasyRateManager
import com.gardenor.util.application.launchPlayStore

/**
 * The rating screen: rate the app on the Play Store, write to the support, later, or never again.
 */
class EasyRateActivity : Activity() {

    /**
     * Looked up from this activity at each use.
     */
    private val manager get() = EasyRateManager.get(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.easy_rate_activity)
        onChoice(R.id.easy_rate_rate) {
            // Rating and never both call stopAsking; later and support do not.
            manager.stopAsking(true)
            // Called before leaving for the Play Store, as it is before the support mail.
            manager.rateHelper.disableNextBackgroundInterstitial()
            launchPlayStore(packageName)
        }
        onChoice(R.id.easy_rate_support) {
            manager.rateHelper.disableNextBackgroundInterstitial()
            manager.rateHelper.sendSupportMail(this)
        }
        // Later only closes the screen.
        onChoice(R.id.easy_rate_later) {}
        onChoice(R.id.easy_rate_never) { manager.stopAsking(true) }
    }

    private fun onChoice(id: Int, action: () -> Unit) =
        findViewById<View>(id).setOnClickListener {
            action()
            finish()
        }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing skips recreation on a configuration change, so the manager hears only of a
        // real finish.
        if (isFinishing) manager.onRateActivityFinished()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // NEW_TASK lets a non-activity context start the screen.
            context.startActivity(Intent(context, EasyRateActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
