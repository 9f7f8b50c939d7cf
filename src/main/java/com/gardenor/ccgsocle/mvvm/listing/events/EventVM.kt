package com.gardenor.ccgsocle.mvvm.listing.events

import android.net.Uri
import android.view.View
import com.basesdk.model.interfaces.IEvent
import com.gardenor.ccgsocle.data.DeepLinkResolver

/**
 * An event's cell: a click opens the event's page.
 */
class EventVM(event: IEvent) : BaseEventVM(event) {
    override fun onClick(v: View) {
        event.url?.let { DeepLinkResolver.openFromUri(v.context, Uri.parse(it), false) }
    }
}
