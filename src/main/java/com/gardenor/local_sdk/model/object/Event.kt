/*
 * Gson reads an events answer into these classes: ApiResultEventList wraps a FeedEventList, which
 * holds the Event list. Each class is read through the SDK's interfaces.
 */
package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.interfaces.IApiResultEventList
import com.basesdk.model.interfaces.IEvent
import com.basesdk.model.interfaces.IFeedEventList

/**
 * One event of the feed; every getter returns its constructor value unchanged, and only view,
 * startDate and order are declared non-null.
 */
class Event(
    private val view: String,
    private val title: String?,
    private val description: String?,
    private val poster: String?,
    private val startDate: Long,
    private val order: Int,
    private val type: String?,
    private val site: String?,
    private val url: String?
) : IEvent {
    override fun getView() = view
    override fun getTitle() = title
    override fun getDescription() = description
    override fun getPoster() = poster
    override fun getStartDate() = startDate
    override fun getOrder() = order
    override fun getType() = type
    override fun getSite() = site
    override fun getUrl() = url
}

/**
 * The API's answer to an events request: one page of a locality's events.
 */
class ApiResultEventList(private val feed: FeedEventList) : IApiResultEventList {
    override fun getFeed() = feed
}

/**
 * getEvents widens List<Event> to List<IEvent> without copying, because Kotlin's read-only List is
 * covariant.
 */
class FeedEventList(private val events: List<Event>) : IFeedEventList {
    override fun getEvents(): List<IEvent> = events
}
