package com.gardenor.ccgsocle.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.basesdk.model.interfaces.IMovie

/**
 * Puts a screen's arguments into the Intent that opens it, and reads them back in the screen,
 * each under its own key.
 */
class BundleManager {
    private var bundle = Bundle()

    fun attachTrailerTitle(title: String) = apply { bundle.putString(TRAILER_TITLE, title) }
    fun attachTrailerUrl(url: String) = apply { bundle.putString(TRAILER_URL, url) }
    fun attachMovie(movie: IMovie) = apply { bundle.putSerializable(MOVIE, movie) }
    fun attachString(string: String) = apply { bundle.putString(STRING, string) }
    fun attachACMovieCode(code: String) = apply { bundle.putString(AC_MOVIE_CODE, code) }
    fun attachUri(uri: Uri) = apply { bundle.putParcelable(URI, uri) }

    fun into(intent: Intent) {
        intent.putExtras(bundle)
    }

    /**
     * Reads from the arguments of the Intent that opened the activity.
     */
    fun from(activity: Activity) = apply { bundle = activity.intent.extras ?: Bundle() }

    fun extractTrailerTitle(): String? = bundle.getString(TRAILER_TITLE)
    fun extractTrailerUrl(): String? = bundle.getString(TRAILER_URL)
    fun extractMovie() = bundle.getSerializable(MOVIE) as IMovie?
    fun extractString(): String? = bundle.getString(STRING)
    fun extractACMovieCode(): String? = bundle.getString(AC_MOVIE_CODE)
    fun extractUri(): Uri? = bundle.getParcelable(URI)

    private companion object {
        const val TRAILER_TITLE = "trailer_title"
        const val TRAILER_URL = "trailer_url"
        const val MOVIE = "movie"
        const val STRING = "string"
        const val AC_MOVIE_CODE = "ac_movie_code"
        const val URI = "uri"
    }
}
