/*
 * Chains ad-request adapters over one Ad Manager request builder. The suspend completeRequest
 * folds the args' Prebid adapter, then each non-null Criteo adapter, over args.adRequestBuilder,
 * so each adapter receives the builder the previous one returned. The callback overloads run that
 * fold in a coroutine scope, which defaults to the process lifecycle scope, and hand the final
 * builder to a Listener.
 */
package com.gardenor.core.ads.google.dfp.adapters

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

interface EasyAdRequestAdapter {

    suspend fun completeRequest(builder: AdManagerAdRequest.Builder, args: EasyDfpArgs): AdManagerAdRequest.Builder

    companion object {
        @JvmStatic
        fun completeRequest(args: EasyDfpArgs, listener: Listener) {
            // The process-wide lifecycle scope is not tied to any single screen, so the request
            // keeps running when an activity goes away.
            completeRequest(ProcessLifecycleOwner.get().lifecycleScope, args, listener)
        }

        @JvmStatic
        fun completeRequest(scope: CoroutineScope, args: EasyDfpArgs, listener: Listener) {
            // The listener runs on whatever dispatcher the given scope uses.
            scope.launch { listener.onRequestCompleted(completeRequest(args)) }
        }

        // Runs the Prebid adapter first, then every Criteo adapter, each completing the builder of the previous one
        suspend fun completeRequest(args: EasyDfpArgs): AdManagerAdRequest.Builder {
            // If there is no Prebid adapter and the Criteo list is null or empty, the fold returns
            // args.adRequestBuilder unchanged.
            return listOfNotNull<EasyAdRequestAdapter>(args.prebidAdapter)
                .plus(args.criteoAdapters?.filterNotNull() ?: emptyList())
                .fold(args.adRequestBuilder) { builder, adapter ->
                    adapter.completeRequest(builder, args)
                }
        }
    }

    interface Listener {
        fun onRequestCompleted(builder: AdManagerAdRequest.Builder)
    }
}
