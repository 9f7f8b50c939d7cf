/*
 * Holds optional UTM campaign fields and, once at construction, builds a query string from the
 * non-null ones. Each value is URL-encoded as UTF-8 and the pairs are joined with &. For example,
 * source "a b" and campaign "x" give utm_source=a+b&utm_campaign=x.
 */
package com.gardenor.util.application

import java.net.URLEncoder
import kotlin.text.Charsets

/**
 * Class that holds campaign parameters.
 */
data class CampaignParameters(
    private val source: String? = null,
    private val medium: String? = null,
    private val content: String? = null,
    private val campaign: String? = null
) {

    val params: String = sequenceOf(
        "utm_source" to source,
        "utm_medium" to medium,
        "utm_content" to content,
        "utm_campaign" to campaign
    )
        .filter { (_, value) -> value != null }
        .joinToString("&") { (key, value) ->
            "$key=${URLEncoder.encode(value, Charsets.UTF_8.name())}"
        }
}
