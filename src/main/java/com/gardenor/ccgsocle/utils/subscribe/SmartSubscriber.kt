package com.gardenor.ccgsocle.utils.subscribe

import com.basesdk.rx.subscriber.BaseSubscriber
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView

/**
 * A subscriber to a listing's page request: it hands the page to [success], and on an error lets
 * the listing stop loading before [error] runs.
 */
abstract class SmartSubscriber<T>(private val listing: SmartBindingListingContainerView) : BaseSubscriber<T>() {
    abstract fun success(data: T)

    abstract fun error(throwable: Throwable)

    override fun next(t: T) = success(t)

    override fun onFailure(e: Throwable) {
        listing.onPageFailed()
        error(e)
    }
}
