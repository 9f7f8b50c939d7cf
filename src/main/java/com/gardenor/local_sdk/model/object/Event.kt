package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.interfaces.IApiResultEventList
import com.basesdk.model.interfaces.IEvent
import com.basesdk.model.interfaces.IFeedEventList

class Event(private val view: String) : IEvent {
    override fun getView() = view
}

/**
 * The API's answer to an events request: one page of a locality's events.
 */
class ApiResultEventList(private val feed: FeedEventList) : IApiResultEventList {
    override fun getFeed() = feed
}

class FeedEventList(private val events: List<Event>) : IFeedEventList {
    override fun getEvents(): List<IEvent> = events
}
