/*
 * Gson models of a media answer: FeedMedia holds a Media whose renditions each carry one href,
 * read through the SDK interfaces.
 */
package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.IFeedMedia
import com.basesdk.model.IMedia
import com.basesdk.model.IRendition
import java.io.Serializable

/**
 * The primary constructor takes any number of renditions; the secondary one wraps a single url in
 * a one-item list.
 */
class Media(private val title: String, private val renditions: List<Rendition>) : IMedia {
    /**
     * A media of one video file.
     */
    constructor(title: String, url: String?) : this(title, listOf(Rendition(url)))

    override fun getTitle() = title
    override fun getRenditions(): List<IRendition> = renditions
}

class Rendition(private val href: String?) : IRendition, Serializable {
    override fun getHref() = href
}

/**
 * The API's answer to a media request.
 */
class FeedMedia(private val media: Media) : IFeedMedia {
    override fun getMedia() = media
}
