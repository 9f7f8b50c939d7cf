/*
 * A movie of an order's showtime, with an optional trailer rendition; each getter returns its
 * constructor value unchanged.
 */
package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.interfaces.IMovie

class Movie(
    private val acMovieId: String?,
    private val title: String,
    private val poster: String,
    private val trailer: Rendition?
) : IMovie {
    override fun getAcMovieId() = acMovieId
    override fun getTitle() = title
    override fun getPoster() = poster
    override fun getTrailer() = trailer
}
