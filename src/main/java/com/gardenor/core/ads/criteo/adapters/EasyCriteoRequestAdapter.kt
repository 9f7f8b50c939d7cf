/*
 * Suspends while Criteo is asked for a bid on one ad unit, then returns the same Ad Manager
 * request builder enriched with that bid, so it can take part in the DFP request pipeline.
 */
package com.gardenor.core.ads.criteo.adapters

import com.criteo.publisher.Bid
import com.criteo.publisher.BidResponseListener
import com.criteo.publisher.Criteo
import com.criteo.publisher.model.AdUnit
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class EasyCriteoRequestAdapter(private val adUnit: AdUnit): EasyAdRequestAdapter {
    override suspend fun completeRequest(builder: AdManagerAdRequest.Builder, args: EasyDfpArgs): AdManagerAdRequest.Builder {
        // The coroutine resumes only from the listener; if onResponse is never called,
        // completeRequest stays suspended.
        return suspendCoroutine { continuation ->
            Criteo.getInstance().loadBid(adUnit, object : BidResponseListener {
                override fun onResponse(bid: Bid?) {
                    // Attach the Criteo bid (if any) to the request before resuming
                    Criteo.getInstance().enrichAdObjectWithBid(builder, bid)
                    // A null bid also resumes, returning the builder as enrichAdObjectWithBid left
                    // it.
                    continuation.resume(builder)
                }
            })
        }
    }
}
