/*
 * Derives an event cell's texts and visibilities from the IEvent. Each getter reads the event
 * again on every call, so nothing is cached.
 */
package com.gardenor.ccgsocle.mvvm.listing.events

import android.text.Spanned
import android.view.View
import androidx.core.text.HtmlCompat
import com.basesdk.model.interfaces.IEvent
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What an event's cell shows: poster, title, start date as subtitle, description, type and site;
 * each text is hidden when empty.
 */
abstract class BaseEventVM(protected val event: IEvent) : BaseViewModel() {
    val posterUrl: String? get() = event.poster
    val title: String? get() = event.title
    val titleVisibility get() = visibility(title)
    /**
     * A startDate of 0 counts as no date and gives an empty subtitle, which hides it; otherwise
     * the pattern yields text like "Fri 03/14 at 7:30 PM" in an English locale.
     */
    val subtitle: String
        get() = if (event.startDate == 0L) "" else SimpleDateFormat("EEE MM/dd 'at' h':'mm a", Locale.getDefault()).format(Date(event.startDate))
    val subtitleVisibility get() = visibility(subtitle)
    val description: Spanned? get() = event.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    val descriptionVisibility get() = visibility(description)
    val type: String? get() = event.type
    val typeVisibility get() = visibility(type)
    val site: String? get() = event.site
    val siteVisibility get() = visibility(site)
    /**
     * The type-and-site row shows when either text does, and hides only when both are null or
     * empty.
     */
    val typeAndSiteLayoutVisibility get() = if (typeVisibility == View.VISIBLE || siteVisibility == View.VISIBLE) View.VISIBLE else View.GONE

    abstract fun onClick(v: View)

    private fun visibility(text: CharSequence?) = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
