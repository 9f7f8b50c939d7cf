/*
 * Receives broadcasts whose action is ACTION_FORWARD_INTENT and takes the Intent stored in
 * EXTRA_FORWARDED_INTENT. It re-sends that Intent as an ordered broadcast with no receiver
 * permission. Other actions and a missing extra are ignored.
 */
package com.gardenor.util.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OrderedBroadcastForwardingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (ACTION_FORWARD_INTENT == intent.action) {
            val forwardedIntent = intent.getParcelableExtra<Intent>(EXTRA_FORWARDED_INTENT)
            if (forwardedIntent != null) {
                context.sendOrderedBroadcast(forwardedIntent, null)
            }
        }
    }

    companion object {
        const val ACTION_FORWARD_INTENT = "com.gardenor.util.ACTION_FORWARD_INTENT"
        const val EXTRA_FORWARDED_INTENT = "com.gardenor.util.EXTRA_FORWARDED_INTENT"
    }

}
